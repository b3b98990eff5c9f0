/*
 * Checks the launch path: the splash screen plays a bundled intro video, then after a delay starts
 * MainActivity and finishes. MainActivity shows five tabs backed by five section fragments in the
 * same order, with a cart icon that starts CartProductsActivity. The splash test builds its
 * activity directly through Robolectric and waits in real time, while the main test uses the
 * shared start helper.
 */
package alretia.com.executiveprotectiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import alretia.com.executiveprotectiondog.Fragments.AdultsFragment;
import alretia.com.executiveprotectiondog.Fragments.EpdFragment;
import alretia.com.executiveprotectiondog.Fragments.EquipmentFragment;
import alretia.com.executiveprotectiondog.Fragments.HomeFragment;
import alretia.com.executiveprotectiondog.Fragments.PupiesFragment;

/** Jobs 1 and 2: the splash screen and the main screen. */
public class MainScreenTest extends AppTest {

    @Test
    public void splashPlaysTheIntroThenOpensMainAndFinishes() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        VideoView video = splash.findViewById(R.id.ac_preview_parent_videoView);
        Uri uri = Uri.parse(Shadows.shadowOf(video).getVideoURIString());
        // The video URI ends in a raw resource id; the test checks a fixed id and that the id
        // names the resource intro.
        assertEquals("2131623936", uri.getLastPathSegment());
        assertEquals("intro", splash.getResources().getResourceEntryName(Integer.parseInt(uri.getLastPathSegment())));

        // Sleeps past the splash delay in wall-clock time, then idle lets the queued work run
        // before the started intent is read.
        Thread.sleep(5500);
        idle();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainShowsTheFiveSectionsAndTheCartIconOpensTheCart() throws Exception {
        MainActivity main = start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("Home", "Adults", "Puppies", "EPD", "Equipment"), titles);
        List<Class<?>> fragments = new ArrayList<>();
        // The fragment manager's order must match the tab order.
        main.getSupportFragmentManager().getFragments().forEach(f -> fragments.add(f.getClass()));
        assertEquals(List.of(HomeFragment.class, AdultsFragment.class, PupiesFragment.class, EpdFragment.class, EquipmentFragment.class), fragments);

        main.findViewById(R.id.imgView_cart).performClick();
        assertEquals(CartProductsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // MainActivity must leave no database listeners behind once closed.
        assertEquals(0, listenersLeftOnceClosed());
    }
}
