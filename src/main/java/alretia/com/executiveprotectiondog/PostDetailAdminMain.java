/*
 * Shows one admin post full-screen: its title, its description, a swipeable pager over its media
 * with a position counter, and the same relative-time text the list rows use. The post is copied
 * at creation from MainActivity's selectedTextModel into a static field, and the page listener
 * reads that field on each swipe. With no media, the banner is hidden and no pager adapter is set.
 */
package alretia.com.executiveprotectiondog;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import alretia.com.executiveprotectiondog.Adapters.Swipe_View_Pager;
import alretia.com.executiveprotectiondog.Models.AdminTextModel;

public class PostDetailAdminMain extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this screen and is replaced whenever one is
     * created. The initial empty model is overwritten in onCreate.
     */
    public static AdminTextModel selectedModel = new AdminTextModel();
    /**
     * The "current/total" counter over the pager, updated by the pager listener.
     */
    public TextView numberOfImage;
    TextView postTitle;
    TextView postDescription;
    TextView postTimeDate;
    private RelativeLayout Top_Banner;
    private ViewPager Images_View;
    List<Integer> cartItems = new ArrayList<Integer>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_post_detail_admin_main);
        // MainActivity must already hold the chosen post when this screen starts, because the
        // title, media and time below all come from it.
        PostDetailAdminMain.selectedModel = MainActivity.getMainActivity().selectedTextModel;
        this.postTitle = this.findViewById(R.id.dogName);
        this.postDescription = this.findViewById(R.id.dogDescription);
        this.postTimeDate = this.findViewById(R.id.dogDateTime);
        this.Top_Banner = this.findViewById(R.id.vidLayout);
        this.Images_View = this.findViewById(R.id.Image_Recycle_ID);
        this.numberOfImage = this.findViewById(R.id.numberOfImage);
        this.postTitle.setText(PostDetailAdminMain.selectedModel.getTitle());
        this.postDescription.setText(PostDetailAdminMain.selectedModel.getDescription());
        // With no media the banner is hidden, and the counter is made visible only in the other
        // branch.
        if (PostDetailAdminMain.selectedModel.getDataModels().size() == 0) {
            this.Top_Banner.setVisibility(View.GONE);
        } else {
            this.Images_View.setAdapter(new Swipe_View_Pager(this, PostDetailAdminMain.selectedModel.getDataModels()));
            this.numberOfImage.setVisibility(View.VISIBLE);
            // The counter starts on the first page, so 3 items read "1/3" before any swipe.
            this.numberOfImage.setText("1/" + PostDetailAdminMain.selectedModel.getDataModels().size());
            this.Images_View.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                }

                public void onPageSelected(final int position) {
                    // The page index is zero-based, so it is shown plus one. The last of 3 pages
                    // reads "3/3". The total is read from the model on every change.
                    numberOfImage.setText(position + 1 + "/" + PostDetailAdminMain.selectedModel.getDataModels().size());
                }

                public void onPageScrollStateChanged(final int state) {
                }
            });
        }
        // Same age rules as the list rows: minutes up to 60, then hours and minutes up to 24 whole
        // hours, then a day/month/year date. For example, 150 minutes reads "2 h 30 min ago".
        try {
            final long currentTimeMillis = System.currentTimeMillis();
            final long createdAt = PostDetailAdminMain.selectedModel.getCreatedAt();
            final double seconds = (currentTimeMillis - createdAt) / 1000.0;
            final int minutes = (int)(seconds / 60.0);
            if (minutes > 60) {
                try {
                    final int hours = minutes / 60;
                    final int minutesPastHour = minutes % 60;
                    if (hours > 24) {
                        this.postTimeDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date(createdAt)));
                        // The return ends onCreate early, but nothing follows the time text, so
                        // the result matches the other branches.
                        return;
                    }
                    this.postTimeDate.setText(String.valueOf(hours) + " h " + String.valueOf(minutesPastHour) + " min ago");
                }
                catch (Exception ex) {
                    Log.v("Errorrr: ", ex.getMessage());
                }
            }
            else {
                try {
                    if (minutes == 0) {
                        this.postTimeDate.setText("Just Now");
                    }
                    else {
                        this.postTimeDate.setText(String.valueOf(minutes) + " minutes ago");
                    }
                }
                catch (Exception ex) {
                    Log.v("Errorrr: ", ex.getMessage());
                }
            }
        }
        catch (Exception ex) {
            Log.v("Errorrr: ", ex.getMessage());
        }
    }
}
