/*
 * Binds a list of admin text posts to recycler rows, each showing a title, a description, an
 * avatar, a media grid sized by the number of attached items, and a relative posting time.
 * onCreateViewHolder inflates admin_text_posts, and the ViewHolder looks up every child view once
 * per inflated row. onBindViewHolder picks one of four grid layouts by media count and loads each
 * link with Glide, putting a play overlay on video entries. Tapping a row passes the bound model
 * to MainActivity's goToAdminTextPostDetail. The list given to the constructor is kept by
 * reference and read on every bind and count.
 */
package alretia.com.executiveprotectiondog.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import alretia.com.executiveprotectiondog.Helper.HelperClass;
import alretia.com.executiveprotectiondog.MainActivity;
import alretia.com.executiveprotectiondog.Models.AdminTextModel;
import alretia.com.executiveprotectiondog.R;

/**
 * Rows are reused, so every bind sets each view it may have changed for an earlier post. A view
 * that is left untouched keeps the old state of a recycled row.
 */
public class AdminTextAdapter extends RecyclerView.Adapter<AdminTextAdapter.ViewHolder> {
    /**
     * Backing data: its order is the row order and its size is the item count.
     */
    List<AdminTextModel> list;
    /**
     * Used to inflate rows and as the Glide request scope for every image load.
     */
    Context context;

    public AdminTextAdapter(List<AdminTextModel> list, final Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself, while the
     * parent still resolves the row's layout params. viewType is ignored, so every row uses the
     * same layout.
     */
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.admin_text_posts, viewGroup, false));
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The model is captured as final so the click listener set at the end opens the post this
        // row was bound to.
        final AdminTextModel model = this.list.get(position);
        holder.postTitle.setText(model.getTitle());
        holder.postDescription.setText(model.getDescription());
        // An empty media list hides the grid and shows the bundled logo as the avatar. The grid's
        // sub-layouts are not reset in this branch.
        if (model.getDataModels().size() == 0) {
            holder.dataLayout.setVisibility(View.GONE);
            // A reused holder may still show, or be loading, the avatar of a post with media.
            Glide.with(this.context).clear(holder.postImage);
            holder.postImage.setImageResource(R.drawable.logo);
        }
        else {
            holder.dataLayout.setVisibility(View.VISIBLE);
            // The first media link doubles as the avatar image, with dog_image when it can't load.
            HelperClass.loadImage(this.context, model.getDataModels().get(0).getLink(), holder.postImage);
            // The count is read again inside its own catch, and if reading it throws, size is set
            // to 0.
            int size;
            try {
                size = model.getDataModels().size();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                size = 0;
            }
            try {
                // The layout is chosen by count: 1, 2 and 3 items each get their own grid, and any
                // other count goes to the four-cell grid. Exactly one of the four layouts is made
                // visible in each case, so a recycled row never shows two grids.
                if (size == 1) {
                    holder.oneImageLayout.setVisibility(View.VISIBLE);
                    holder.twoImageLayout.setVisibility(View.GONE);
                    holder.threeImageLayout.setVisibility(View.GONE);
                    holder.fourImageLayout.setVisibility(View.GONE);
                    // An item counts as a video only when its type equals "video" exactly, case
                    // included. Its play icon is then shown; otherwise it is hidden, so a recycled
                    // cell loses the icon of an earlier video.
                    if (model.getDataModels().get(0).getType().equals("video")) {
                        holder.oneImageLayoutImage1Play.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.oneImageLayoutImage1Play.setVisibility(View.GONE);
                    }
                    // Each Glide load has its own catch so one failing request does not stop the
                    // others. Loading into a view also replaces any earlier request on that view.
                    try {
                        Glide.with(this.context).load(model.getDataModels().get(0).getLink()).into(holder.oneImageLayoutImage1);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else if (size == 2) {
                    holder.oneImageLayout.setVisibility(View.GONE);
                    holder.twoImageLayout.setVisibility(View.VISIBLE);
                    holder.threeImageLayout.setVisibility(View.GONE);
                    holder.fourImageLayout.setVisibility(View.GONE);
                    if (model.getDataModels().get(0).getType().equals("video")) {
                        holder.twoImageLayoutImage1Play.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.twoImageLayoutImage1Play.setVisibility(View.GONE);
                    }
                    if (model.getDataModels().get(1).getType().equals("video")) {
                        holder.twoImageLayoutImage2Play.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.twoImageLayoutImage2Play.setVisibility(View.GONE);
                    }
                    try {
                        Glide.with(this.context).load(model.getDataModels().get(0).getLink()).into(holder.twoImageLayoutImage1);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        Glide.with(this.context).load(model.getDataModels().get(1).getLink()).into(holder.twoImageLayoutImage2);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else if (size == 3) {
                    holder.oneImageLayout.setVisibility(View.GONE);
                    holder.twoImageLayout.setVisibility(View.GONE);
                    holder.threeImageLayout.setVisibility(View.VISIBLE);
                    holder.fourImageLayout.setVisibility(View.GONE);
                    if (model.getDataModels().get(0).getType().equals("video")) {
                        holder.threeImageLayoutImage1Play.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.threeImageLayoutImage1Play.setVisibility(View.GONE);
                    }
                    if (model.getDataModels().get(1).getType().equals("video")) {
                        holder.threeImageLayoutImage2Play.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.threeImageLayoutImage2Play.setVisibility(View.GONE);
                    }
                    if (model.getDataModels().get(2).getType().equals("video")) {
                        holder.threeImageLayoutImage3Play.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.threeImageLayoutImage3Play.setVisibility(View.GONE);
                    }
                    try {
                        Glide.with(this.context).load(model.getDataModels().get(0).getLink()).into(holder.threeImageLayoutImage1);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        Glide.with(this.context).load(model.getDataModels().get(1).getLink()).into(holder.threeImageLayoutImage2);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        Glide.with(this.context).load(model.getDataModels().get(2).getLink()).into(holder.threeImageLayoutImage3);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else {
                    holder.oneImageLayout.setVisibility(View.GONE);
                    holder.twoImageLayout.setVisibility(View.GONE);
                    holder.threeImageLayout.setVisibility(View.GONE);
                    holder.fourImageLayout.setVisibility(View.VISIBLE);
                    // The overflow marker shows only above four items: 4 items hide it and 5 or
                    // more show it. It is set in both cases because a recycled row may still carry
                    // it from a longer post.
                    if (size > 4) {
                        holder.moreThanFourLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.moreThanFourLayout.setVisibility(View.GONE);
                    }
                    if (model.getDataModels().get(0).getType().equals("video")) {
                        holder.fourImageLayoutImage1Play.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.fourImageLayoutImage1Play.setVisibility(View.GONE);
                    }
                    if (model.getDataModels().get(1).getType().equals("video")) {
                        holder.fourImageLayoutImage2Play.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.fourImageLayoutImage2Play.setVisibility(View.GONE);
                    }
                    if (model.getDataModels().get(2).getType().equals("video")) {
                        holder.fourImageLayoutImage3Play.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.fourImageLayoutImage3Play.setVisibility(View.GONE);
                    }
                    if (model.getDataModels().get(3).getType().equals("video")) {
                        holder.fourImageLayoutImage4Play.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.fourImageLayoutImage4Play.setVisibility(View.GONE);
                    }
                    try {
                        Glide.with(this.context).load(model.getDataModels().get(0).getLink()).into(holder.fourImageLayoutImage1);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        Glide.with(this.context).load(model.getDataModels().get(1).getLink()).into(holder.fourImageLayoutImage2);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        Glide.with(this.context).load(model.getDataModels().get(2).getLink()).into(holder.fourImageLayoutImage3);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        Glide.with(this.context).load(model.getDataModels().get(3).getLink()).into(holder.fourImageLayoutImage4);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The age is the device clock minus createdAt. createdAt is treated as milliseconds since
        // the epoch, since it is divided by 1000 and passed to Date.
        try {
            final long currentTimeMillis = System.currentTimeMillis();
            final long createdAt = model.getCreatedAt();
            final double seconds = (currentTimeMillis - createdAt) / 1000.0;
            // The cast truncates: 119 seconds is 1.98 minutes, which becomes 1, and any age under
            // 60 seconds gives 0.
            final int minutes = (int)(seconds / 60.0);
            // Ages up to and including 60 minutes use the minute text, so 60 reads "60 minutes
            // ago". At 61, hours is 1 and minutesPastHour is 1, giving "1 h 1 min ago".
            if (minutes > 60) {
                try {
                    final int hours = minutes / 60;
                    final int minutesPastHour = minutes % 60;
                    // Beyond 24 whole hours the date is shown instead. 1500 minutes is 25 hours
                    // and shows a date, while 1490 minutes is 24 hours and reads "24 h 50 min
                    // ago".
                    if (hours > 24) {
                        // The date is in day/month/year order, using the device's default locale
                        // and time zone.
                        holder.postTime.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date(createdAt)));
                    }
                    else {
                        holder.postTime.setText(String.valueOf(hours) + " h " + String.valueOf(minutesPastHour) + " min ago");
                    }
                }
                catch (Exception ex) {
                    Log.v("Errorrr: ", ex.getMessage());
                }
            }
            else {
                try {
                    if (minutes == 0) {
                        // Zero whole minutes, meaning under 60 seconds, reads "Just Now".
                        holder.postTime.setText("Just Now");
                    }
                    else {
                        holder.postTime.setText(String.valueOf(minutes) + " minutes ago");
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
        // A new listener is set on every bind and replaces the one left from the row's previous
        // post.
        holder.bgLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                MainActivity.getMainActivity().goToAdminTextPostDetail(model);
            }
        });
    }

    /**
     * One row per list element, read live from the list held by the adapter.
     */
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Holds view references looked up once per inflated row, so binding does not search the view
     * tree again. Each grid's image cells are paired with their own play overlays.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout bgLayout;
        ImageView fourImageLayoutImage1;
        ImageView fourImageLayoutImage2;
        ImageView fourImageLayoutImage2Play;
        ImageView fourImageLayoutImage3;
        ImageView fourImageLayoutImage3Play;
        ImageView fourImageLayoutImage4;
        ImageView fourImageLayoutImage4Play;
        LinearLayout fourImageLayout;
        ImageView fourImageLayoutImage1Play;
        RelativeLayout dataLayout;
        RelativeLayout moreThanFourLayout;
        ImageView oneImageLayoutImage1;
        ImageView oneImageLayoutImage1Play;
        LinearLayout oneImageLayout;
        TextView postDescription;
        CircleImageView postImage;
        TextView postTime;
        TextView postTitle;
        ImageView threeImageLayoutImage1;
        ImageView threeImageLayoutImage1Play;
        ImageView threeImageLayoutImage2;
        ImageView threeImageLayoutImage2Play;
        ImageView threeImageLayoutImage3;
        ImageView threeImageLayoutImage3Play;
        RelativeLayout threeImageLayout;
        ImageView twoImageLayoutImage1;
        ImageView twoImageLayoutImage1Play;
        ImageView twoImageLayoutImage2;
        ImageView twoImageLayoutImage2Play;
        LinearLayout twoImageLayout;

        /**
         * Every id is looked up in the inflated admin_text_posts row. An id that is not found
         * leaves its field null, and the first bind that uses it throws.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            this.postTitle = itemView.findViewById(R.id.postTitleTextPostCard);
            this.postDescription = itemView.findViewById(R.id.postDescriptionTextPostCard);
            this.postTime = itemView.findViewById(R.id.postTimeTextPostCard);
            this.postImage = itemView.findViewById(R.id.postAdminPostCard);
            this.bgLayout = itemView.findViewById(R.id.bgLayout);
            this.dataLayout = itemView.findViewById(R.id.dataLayout);
            this.moreThanFourLayout = itemView.findViewById(R.id.moreThanFourLayout);
            this.oneImageLayout = itemView.findViewById(R.id.oneImageLayout);
            this.twoImageLayout = itemView.findViewById(R.id.twoImageLayout);
            this.threeImageLayout = itemView.findViewById(R.id.threeImageLayout);
            this.fourImageLayout = itemView.findViewById(R.id.fourImageLayout);
            this.oneImageLayoutImage1 = itemView.findViewById(R.id.oneImageLayoutImage);
            this.oneImageLayoutImage1Play = itemView.findViewById(R.id.oneImageLayoutImagePlay);
            this.twoImageLayoutImage1 = itemView.findViewById(R.id.twoImageLayoutImage1);
            this.twoImageLayoutImage1Play = itemView.findViewById(R.id.twoImageLayoutImage1Play);
            this.twoImageLayoutImage2 = itemView.findViewById(R.id.twoImageLayoutImage2);
            this.twoImageLayoutImage2Play = itemView.findViewById(R.id.twoImageLayoutImage2Play);
            this.threeImageLayoutImage1 = itemView.findViewById(R.id.threeImageLayoutImage1);
            this.threeImageLayoutImage1Play = itemView.findViewById(R.id.threeImageLayoutImage1Play);
            this.threeImageLayoutImage2 = itemView.findViewById(R.id.threeImageLayoutImage2);
            this.threeImageLayoutImage2Play = itemView.findViewById(R.id.threeImageLayoutImage2Play);
            this.threeImageLayoutImage3 = itemView.findViewById(R.id.threeImageLayoutImage3);
            this.threeImageLayoutImage3Play = itemView.findViewById(R.id.threeImageLayoutImage3Play);
            this.fourImageLayoutImage1 = itemView.findViewById(R.id.fourImageLayoutImage1);
            this.fourImageLayoutImage1Play = itemView.findViewById(R.id.fourImageLayoutImage1Play);
            this.fourImageLayoutImage2 = itemView.findViewById(R.id.fourImageLayoutImage2);
            this.fourImageLayoutImage2Play = itemView.findViewById(R.id.fourImageLayoutImage2Play);
            this.fourImageLayoutImage3 = itemView.findViewById(R.id.fourImageLayoutImage3);
            this.fourImageLayoutImage3Play = itemView.findViewById(R.id.fourImageLayoutImage3Play);
            this.fourImageLayoutImage4 = itemView.findViewById(R.id.fourImageLayoutImage4);
            this.fourImageLayoutImage4Play = itemView.findViewById(R.id.fourImageLayoutImage4Play);
        }
    }
}
