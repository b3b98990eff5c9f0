/*
 * Builds one ViewPager page per media item. instantiateItem inflates a page, loads the item's
 * image through HelperClass.loadImage, shows the play mark only for videos, and wires the two taps
 * to ApplicationImageView and VideoPlayingActivity. The inflated page view is itself the key
 * object handed back to the pager, which is why isViewFromObject compares by identity and
 * destroyItem casts the object back to a View to remove it.
 */
package alretia.com.executiveprotectiondog.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import alretia.com.executiveprotectiondog.ApplicationImageView;
import alretia.com.executiveprotectiondog.Helper.HelperClass;
import alretia.com.executiveprotectiondog.Models.DataModel;
import alretia.com.executiveprotectiondog.R;
import alretia.com.executiveprotectiondog.VideoPlayingActivity;

/**
 * Pager of a post's media: one page per item with its image, and a play mark on videos. A tap on
 * the image opens the image viewer, a tap on the play mark plays the video.
 */
public class Swipe_View_Pager extends PagerAdapter {
    Context context;
    List<DataModel> list;

    public Swipe_View_Pager(Context context, List<DataModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is read live, so after it changes the pager needs notifyDataSetChanged on this
        // adapter before it asks for the new count.
        return this.list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final DataModel model = this.list.get(position);
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_view_pager_equipment_adapter, container, false);
        final ImageView imageView = view.findViewById(R.id.imageView);
        ImageView playIcon = view.findViewById(R.id.imgView_playIcon);
        HelperClass.loadImage(this.context, model.getLink(), imageView);
        // Only the exact type "video" shows the mark; "image", null or any other value hides it
        // with GONE. Putting the constant first makes a null type simply false instead of
        // throwing.
        playIcon.setVisibility("video".equals(model.getType()) ? View.VISIBLE : View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, ApplicationImageView.class);
                // The viewer gets the raw link under "URL"; a video item's link is sent here too
                // when its image, rather than the play mark, is tapped.
                intent.putExtra("URL", model.getLink());
                context.startActivity(intent);
            }
        });
        playIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The video has no title of its own, so the file name from the link is shown.
                Intent intent = new Intent(context, VideoPlayingActivity.class);
                intent.putExtra("videoURL", model.getLink());
                // For a link ending in "/clips/walk.mp4" the name is "walk.mp4"; a link with no
                // path segments gives null.
                intent.putExtra("videoName", Uri.parse(model.getLink()).getLastPathSegment());
                context.startActivity(intent);
            }
        });
        // The page has to be added to the container here, because the pager does not add the
        // returned view itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
