package alretia.com.executiveprotectiondog;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not part of the test run): launches Splash under Robolectric, the
 * app's host here, with the stand-ins of stubs/ and a signed-in user, lets its 5 s timer run and
 * prints the screen that opened and what it shows.
 */
public class AppLauncher extends AppTest {

    @Test
    public void launch() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println("Splash: playing the intro video");
        Thread.sleep(5500);
        idle();
        Activity screen = follow(splash);
        System.out.println("Opened: " + screen.getClass().getSimpleName() + (splash.isFinishing() ? " (Splash finished)" : ""));
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  section: " + tabs.getTabAt(i).getText());
        }
        System.out.println("  shows: " + texts(screen.getWindow().getDecorView()));
    }
}
