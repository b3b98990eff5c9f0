/*
 * Hosts the five-tab main screen and serves as the hand-off point to detail screens. onCreate
 * records the instance in a static field, wires the cart icon and attaches a ViewPager of section
 * fragments to the TabLayout. Adapters call getMainActivity().goToPostDetail or
 * goToAdminTextPostDetail, which store the chosen model in a public field before starting the
 * detail activity, so the field is set before that activity can read it.
 */
package alretia.com.executiveprotectiondog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import alretia.com.executiveprotectiondog.Fragments.AdultsFragment;
import alretia.com.executiveprotectiondog.Fragments.EpdFragment;
import alretia.com.executiveprotectiondog.Fragments.EquipmentFragment;
import alretia.com.executiveprotectiondog.Fragments.HomeFragment;
import alretia.com.executiveprotectiondog.Fragments.PupiesFragment;
import alretia.com.executiveprotectiondog.Models.AdminTextModel;
import alretia.com.executiveprotectiondog.Models.PostsModel;

/**
 * Main screen: the cart icon and five tabs (Home, Adults, Puppies, EPD, Equipment). It keeps the
 * post the user taps, which the detail screens read from the running instance when they open.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The order fixes both the tab titles and the positions that getItem maps to fragments, and
     * getCount uses its length, so adding a title needs a matching case.
     */
    private static final String[] TITLES = {"Home", "Adults", "Puppies", "EPD", "Equipment"};
    /**
     * Overwritten by each onCreate, so with several instances alive it holds the last one created.
     */
    private static MainActivity mainActivity;
    public PostsModel selectedModel;
    public AdminTextModel selectedTextModel;
    @BindView(R.id.imgView_cart)
    ImageView imgViewCart;

    /**
     * The most recently created instance; null before MainActivity has been created.
     */
    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Recorded before the pager is set up, so the fragments' adapters created below can reach
        // this instance.
        mainActivity = this;

        imgViewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CartProductsActivity.class));
            }
        });

        ViewPager viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // All five fragments are kept, so every list starts loading at once.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new SectionsAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    public void goToAdminTextPostDetail(AdminTextModel model) {
        selectedTextModel = model;
        startActivity(new Intent(this, PostDetailAdminMain.class));
    }

    public void goToPostDetail(PostsModel model) {
        selectedModel = model;
        startActivity(new Intent(this, PostDetailActivity.class));
    }

    private static class SectionsAdapter extends FragmentPagerAdapter {

        SectionsAdapter(FragmentManager fm) {
            // With this behaviour only the visible tab's fragment is resumed; the others, all
            // created because of the offscreen limit, stay merely started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new HomeFragment();
                case 1:
                    return new AdultsFragment();
                case 2:
                    return new PupiesFragment();
                case 3:
                    return new EpdFragment();
                // Position 4 and any other value fall through to the equipment tab; since getCount
                // is five, only 0 to 4 are requested.
                default:
                    return new EquipmentFragment();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
