/*
 * Tests the home feed of admin posts, their detail screen, the full-screen image viewer and the
 * video player. Posts are seeded under AdminTextPosts before MainActivity starts, and the feed's
 * cards are then read for text, grid-layout visibility and play marks. Taps are followed into
 * PostDetailAdminMain, whose media pager starts ApplicationImageView for images and
 * VideoPlayingActivity for videos. openDetail bundles the seed, start and tap steps two tests
 * share, and visibility collects the visibility flags of several views in the order asked.
 */
package alretia.com.executiveprotectiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import alretia.com.executiveprotectiondog.Adapters.AdminTextAdapter;

/** Jobs 3, 4, 15 and 16: the home feed, the admin post detail, the image viewer and the video player. */
public class HomeAndMediaTest extends AppTest {

    /**
     * Milliseconds in a minute, used to back-date created_at.
     */
    static final long MINUTE = 60_000L;

    @Test
    public void homeListsTheAdminPostsAndATapOpensItsDetail() {
        // Created five minutes back, so the card's age reads 5 minutes ago.
        db("AdminTextPosts/p1").setValue(map("title", "Open day", "description", "Come and meet the dogs",
                "created_at", System.currentTimeMillis() - 5 * MINUTE,
                "Data", media("file:///none/a.jpg", "image", "file:///none/b.mp4", "video")));
        MainActivity main = start(MainActivity.class);
        View card = rows(main.findViewById(R.id.postsRecyclerMain)).get(0);

        // Only the first three texts are compared: title, age and description.
        assertEquals(List.of("Open day", "5 minutes ago", "Come and meet the dogs"), texts(card).subList(0, 3));
        assertEquals(View.VISIBLE, card.findViewById(R.id.twoImageLayout).getVisibility());
        // Two media pick the two-image layout, and only the second, a video, shows its play mark.
        assertEquals(List.of(View.GONE, View.VISIBLE), visibility(card, R.id.twoImageLayoutImage1Play, R.id.twoImageLayoutImage2Play));

        card.findViewById(R.id.bgLayout).performClick();
        PostDetailAdminMain detail = (PostDetailAdminMain) follow(main);
        assertEquals("Open day", text(detail, R.id.dogName));
    }

    @Test
    public void adminPostDetailShowsThePostAndItsMediaPagerOpensTheViewerAndThePlayer() {
        // 185 minutes back reads as 3 h 5 min ago.
        PostDetailAdminMain detail = openDetail(System.currentTimeMillis() - 185 * MINUTE,
                media("file:///none/a.jpg", "image", "file:///none/b.mp4", "video", "file:///none/c.jpg", "image"));
        // The screen's texts run page counter, title, age, description.
        assertEquals(List.of("1/3", "Open day", "3 h 5 min ago", "Come and meet the dogs"), texts(screen(detail)));

        ViewPager pager = detail.findViewById(R.id.Image_Recycle_ID);
        View image = pager.getChildAt(0);
        // Children 0 and 1 are taken as the image page and the video page.
        View video = pager.getChildAt(1);
        assertEquals(View.GONE, image.findViewById(R.id.imgView_playIcon).getVisibility());
        // Tapping the image starts the viewer with that image's URL under the extra URL.
        image.findViewById(R.id.imageView).performClick();
        Intent viewer = nextStarted(detail);
        assertEquals(ApplicationImageView.class.getName(), viewer.getComponent().getClassName());
        assertEquals("file:///none/a.jpg", viewer.getStringExtra("URL"));

        video.findViewById(R.id.imgView_playIcon).performClick();
        Intent player = nextStarted(detail);
        assertEquals(VideoPlayingActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("file:///none/b.mp4", player.getStringExtra("videoURL"));
        // Here the video name is the URL's last path segment, whereas the equipment detail passes
        // the item title.
        assertEquals("b.mp4", player.getStringExtra("videoName"));

        pager.setCurrentItem(2);
        // setCurrentItem scrolls smoothly, so idle lets the page change and its counter update
        // finish.
        idle();
        assertEquals("3/3", text(detail, R.id.numberOfImage));
    }

    @Test
    public void detailWithoutMediaHidesTheBannerAndShowsTheDateOfAnOldPost() {
        // Noon UTC, so the day is the same in every time zone.
        PostDetailAdminMain detail = openDetail(1584273600000L, media());
        // A post without media hides the whole media banner.
        assertEquals(View.GONE, detail.findViewById(R.id.vidLayout).getVisibility());
        // An old post shows its day in dd/MM/yyyy form rather than an age.
        assertEquals("15/03/2020", text(detail, R.id.dogDateTime));
    }

    @Test
    public void cardsPickTheGridByMediaCountMarkVideosAndTellTheAge() throws Exception {
        long now = System.currentTimeMillis();
        // Each row pairs created_at with media: none, one video, an image and a video, three,
        // four, and six items. The ages cover now, exactly 60 minutes, 61 minutes, a day and a
        // fixed old time.
        Object[][] posts = {
                {now, media()},
                {now - 60 * MINUTE, media("file:///none/1.jpg", "video")},
                {now - 61 * MINUTE, media("file:///none/1.jpg", "image", "file:///none/2.mp4", "video")},
                {now - 24 * 60 * MINUTE, media("file:///none/1.mp4", "video", "file:///none/2.jpg", "image", "file:///none/3.mp4", "video")},
                {1584273600000L, media("file:///none/1.jpg", "image", "file:///none/2.jpg", "image", "file:///none/3.jpg", "image", "file:///none/4.mp4", "video")},
                {now, media("a", "image", "b", "image", "c", "image", "d", "image", "e", "image", "f", "image")},
        };
        for (int i = 0; i < posts.length; i++) {
            // The assertions below expect the cards in seeded order, p0 first.
            db("AdminTextPosts/p" + i).setValue(map("title", "Post " + i, "description", "", "created_at", posts[i][0], "Data", posts[i][1]));
        }
        MainActivity main = start(MainActivity.class);
        List<View> cards = rows(main.findViewById(R.id.postsRecyclerMain));

        List<String> ages = new ArrayList<>();
        List<List<Integer>> grids = new ArrayList<>();
        for (View card : cards) {
            ages.add(text(card, R.id.postTimeTextPostCard));
            grids.add(visibility(card, R.id.dataLayout, R.id.oneImageLayout, R.id.twoImageLayout, R.id.threeImageLayout,
                    R.id.fourImageLayout, R.id.moreThanFourLayout));
        }
        // 60 minutes still reads in minutes, 61 switches to hours and minutes, a day reads 24 h 0
        // min, and the old post shows its day.
        assertEquals(List.of("Just Now", "60 minutes ago", "1 h 1 min ago", "24 h 0 min ago", "15/03/2020", "Just Now"), ages);
        int v = View.VISIBLE, g = View.GONE;
        // With no media even dataLayout is hidden. One to three media pick the matching layout,
        // four pick the four-image layout, and six add the more-than-four overlay to it.
        assertEquals(List.of(
                List.of(g, g, g, g, g, g),
                List.of(v, v, g, g, g, g),
                List.of(v, g, v, g, g, g),
                List.of(v, g, g, v, g, g),
                List.of(v, g, g, g, v, g),
                List.of(v, g, g, g, v, v)), grids);
        // Play marks follow each item's media type.
        assertEquals(List.of(v), visibility(cards.get(1), R.id.oneImageLayoutImagePlay));
        assertEquals(List.of(v, g, v), visibility(cards.get(3), R.id.threeImageLayoutImage1Play, R.id.threeImageLayoutImage2Play, R.id.threeImageLayoutImage3Play));
        assertEquals(List.of(g, g, g, v), visibility(cards.get(4), R.id.fourImageLayoutImage1Play, R.id.fourImageLayoutImage2Play,
                R.id.fourImageLayoutImage3Play, R.id.fourImageLayoutImage4Play));

        // a card reused for a post without media shows the logo, not the last post's avatar
        RecyclerView list = main.findViewById(R.id.postsRecyclerMain);
        AdminTextAdapter.ViewHolder holder = (AdminTextAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        ImageView avatar = holder.itemView.findViewById(R.id.postAdminPostCard);
        // The card at position 1 holds the one-video post, and idleUntil waits for its avatar to
        // load dog_image.
        idleUntil(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() == R.drawable.dog_image);
        ((AdminTextAdapter) list.getAdapter()).onBindViewHolder(holder, 0);
        idle();
        // Rebinding that holder to position 0, the post without media, must swap the avatar to the
        // logo.
        assertEquals(R.drawable.logo, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void imageViewerShowsTheUrlImageAndTheLogoWhenItCannotLoad() throws Exception {
        // A resource URI that exists loads a real drawable rather than the logo fallback, and avi
        // is hidden once loading ends.
        ApplicationImageView shown = start(ApplicationImageView.class,
                new Intent().putExtra("URL", "android.resource://alretia.com.executiveprotectiondog/drawable/dog_image"));
        ImageView image = shown.findViewById(R.id.Image_View_ID);
        idleUntil(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        assertNotEquals(R.drawable.logo, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, shown.findViewById(R.id.avi).getVisibility());

        // A file URL that cannot be read makes the viewer fall back to the logo drawable while
        // still hiding avi.
        ApplicationImageView failed = start(ApplicationImageView.class, new Intent().putExtra("URL", "file:///none/a.jpg"));
        ImageView logo = failed.findViewById(R.id.Image_View_ID);
        idleUntil(() -> logo.getDrawable() != null);
        assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, failed.findViewById(R.id.avi).getVisibility());
    }

    @Test
    public void videoPlayerPlaysTheVideoAndShowsItsName() {
        VideoPlayingActivity player = start(VideoPlayingActivity.class,
                new Intent().putExtra("videoURL", "file:///none/b.mp4").putExtra("videoName", "b.mp4"));
        VideoView video = player.findViewById(R.id.videoView);
        // The player hands the videoURL extra to its VideoView unchanged.
        assertEquals("file:///none/b.mp4", shadowOf(video).getVideoURIString());
        assertEquals("b.mp4", text(player, R.id.txtView_videoName));
    }

    /** Opens, from the home feed, the detail of a post with the given age and media. */
    private static PostDetailAdminMain openDetail(long createdAt, Map<String, Object> data) {
        // Always writes p1, so each call replaces the same post.
        db("AdminTextPosts/p1").setValue(map("title", "Open day", "description", "Come and meet the dogs", "created_at", createdAt, "Data", data));
        MainActivity main = start(MainActivity.class);
        rows(main.findViewById(R.id.postsRecyclerMain)).get(0).findViewById(R.id.bgLayout).performClick();
        return (PostDetailAdminMain) follow(main);
    }

    /**
     * Returns visibility flags in the order of the ids; an id not under root makes findViewById
     * return null and this throw.
     */
    private static List<Integer> visibility(View root, int... ids) {
        List<Integer> visibility = new ArrayList<>();
        for (int id : ids) {
            visibility.add(root.findViewById(id).getVisibility());
        }
        return visibility;
    }
}
