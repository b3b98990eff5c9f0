/*
 * Drives the adult, puppy, EPD and equipment sections of the main screen against seeded database
 * records. Each test checks that a list shows only its own kind and that a tap opens the matching
 * detail activity. It also checks that the detail screen shows the item, adjusts a quantity and
 * writes a cart entry. The helpers split the work: dog and item seed records, list finds a
 * section's RecyclerView, onlyRowOpens and openFirst start MainActivity and follow the started
 * detail, and assertAddedAndGoToCart taps Add to cart and checks the stored entry and the snackbar
 * action. Data is always seeded before MainActivity starts, so the lists load with it.
 */
package alretia.com.executiveprotectiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import alretia.com.executiveprotectiondog.Fragments.AdultsFragment;
import alretia.com.executiveprotectiondog.Fragments.EpdFragment;
import alretia.com.executiveprotectiondog.Fragments.EquipmentFragment;
import alretia.com.executiveprotectiondog.Fragments.PupiesFragment;
import alretia.com.executiveprotectiondog.Models.EquipmentModel;

/** Jobs 5 to 10: the dog and equipment lists, their detail screens and adding to the cart. */
public class CatalogTest extends AppTest {

    /**
     * Fixed creation time for seeded records, far enough in the past that the detail screens show
     * a dd/MM/yyyy day rather than a relative age, as two tests check.
     */
    private static final long CREATED = 1600000000000L;

    /**
     * Seeds a dog post under Posts with the given id, name and type. The description is the name
     * plus " guards", the breed Malinois and the cost the long 1500. Its two image media give the
     * 1/2 page counter the detail test expects.
     */
    private static void dog(String id, String name, String type, long createdAt) {
        db("Posts/" + id).setValue(map("dog_name", name, "description", name + " guards", "dog_breed", "Malinois",
                "dog_type", type, "created_at", createdAt, "cost", 1500L,
                "Data", media("file:///none/a.jpg", "image", "file:///none/b.jpg", "image")));
    }

    /**
     * Seeds an item under the given node, such as EPD or Equipments. Cost is the string "250"
     * here, unlike the dog's long. The media are an image then a video, so the second pager page
     * is the one carrying a play mark.
     */
    private static void item(String node, String id, String title) {
        db(node + "/" + id).setValue(map("title", title, "description", title + " for dogs", "cost", "250",
                "created_at", CREATED, "Data", media("file:///none/a.jpg", "image", "file:///none/v.mp4", "video")));
    }

    /** The list shown by the main screen's section of the given fragment class. */
    private static RecyclerView list(MainActivity main, Class<? extends Fragment> type, int id) {
        // Walks the fragments the activity's manager holds and returns the first whose class
        // matches exactly; a subclass would not match.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                // requireView throws when the fragment has no view yet, so the section must
                // already be created when this runs.
                return fragment.requireView().findViewById(id);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Checks that the section lists just the given row, and that a tap on it opens its detail screen. */
    private static Activity onlyRowOpens(Class<? extends Fragment> type, int id, List<String> row, Class<?> detailType) {
        MainActivity main = start(MainActivity.class);
        // Exactly one row is expected, so the seeded record of the other kind must be left out by
        // the section.
        List<View> rows = rows(list(main, type, id));
        assertEquals(1, rows.size());
        assertEquals(row, texts(rows.get(0)));
        rows.get(0).performClick();
        // The tap starts an activity, and follow yields that started activity so its class can be
        // checked.
        Activity detail = follow(main);
        assertEquals(detailType, detail.getClass());
        return detail;
    }

    /** Opens the detail screen of the first row of a section, as a tap does. */
    private static Activity openFirst(Class<? extends Fragment> type, int id) {
        MainActivity main = start(MainActivity.class);
        // Assumes the section has at least one row; with none, get(0) throws.
        rows(list(main, type, id)).get(0).performClick();
        return follow(main);
    }

    /**
     * Clicks the view the given number of times, then idles once at the end so later assertions
     * see the settled state.
     */
    private static void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
        idle();
    }

    /** Checks the cart entry written by Add to cart, then follows the snackbar's "Go to cart". */
    private static void assertAddedAndGoToCart(Activity detail, String key, String quantity, String type) {
        click(detail, R.id.btn_AddToCart, 1);
        // The entry is read back under cart_products, the user id and the product id, so the
        // product id is the key and quantity, type and time are stored as strings.
        Map<?, ?> entry = (Map<?, ?>) read("cart_products/" + UID + "/" + key);
        assertEquals(quantity, entry.get("quantity"));
        assertEquals(type, entry.get("product_type"));
        // time holds epoch milliseconds as a string and must fall within the last minute.
        assertTrue(System.currentTimeMillis() - Long.parseLong((String) entry.get("time")) < 60000);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Add to cart Successfully"));
        // The snackbar's action button carries the Material library's own id, not an app id.
        click(detail, com.google.android.material.R.id.snackbar_action, 1);
        assertEquals(CartProductsActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void adultsListsAdultDogsAndATapOpensThatDog() {
        // One adult and one puppy are seeded so the Adults list is shown to filter on dog_type.
        dog("a1", "Rex", "Adult", CREATED);
        dog("p1", "Bit", "Puppy", CREATED);
        Activity detail = onlyRowOpens(AdultsFragment.class, R.id.postsRecyclerAdults, List.of("Rex", "Malinois", "$1500"), PostDetailActivity.class);
        // The tapped dog is also held as MainActivity's selectedModel, reached through its static
        // accessor.
        assertEquals("a1", MainActivity.getMainActivity().selectedModel.getId());
        assertEquals("Rex", text(detail, R.id.dogName));
    }

    @Test
    public void puppiesListsPuppiesAndATapOpensThatDog() {
        dog("a1", "Rex", "Adult", CREATED);
        dog("p1", "Bit", "Puppy", CREATED);
        Activity detail = onlyRowOpens(PupiesFragment.class, R.id.postsRecyclerPuppies, List.of("Bit", "Malinois", "$1500"), PostDetailActivity.class);
        assertEquals("Bit", text(detail, R.id.dogName));
    }

    @Test
    public void dogDetailShowsTheDogAndAddsItToTheCart() throws Exception {
        // Created 90 minutes back, so the relative age reads 1 h 30 min ago.
        dog("a1", "Rex", "Adult", System.currentTimeMillis() - 90 * 60000L);
        Activity detail = openFirst(AdultsFragment.class, R.id.postsRecyclerAdults);
        assertEquals("Malinois", text(detail, R.id.dogBreed));
        assertEquals("Rex guards", text(detail, R.id.dogDescription));
        assertEquals("$1500", text(detail, R.id.txtViewCost));
        assertEquals("1 h 30 min ago", text(detail, R.id.dogDateTime));
        assertEquals("1/2", text(detail, R.id.numberOfImage));
        ((ViewPager) detail.findViewById(R.id.Image_Recycle_ID)).setCurrentItem(1, false);
        assertEquals("2/2", text(detail, R.id.numberOfImage));

        // The count starts at 1, so two increases raise it to 3.
        click(detail, R.id.btn_Increase, 2);
        assertEquals("3", text(detail, R.id.tv_Count));
        assertAddedAndGoToCart(detail, "a1", "3", "Adult");
        // The detail screen must leave no database listeners behind once closed.
        assertEquals(0, listenersLeftOnceClosed());
    }

    @Test
    public void dogDetailShowsTheCartQuantityKeepsItAtLeastOneAndNeedsSignIn() {
        dog("p1", "Bit", "Puppy", CREATED);
        // An existing cart entry holding 2 makes the detail start its counter at 2 instead of 1.
        db("cart_products/" + UID + "/p1").setValue(map("quantity", "2", "time", "1", "product_type", "Puppy"));
        Activity detail = openFirst(PupiesFragment.class, R.id.postsRecyclerPuppies);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date(CREATED)), text(detail, R.id.dogDateTime));
        assertEquals("2", text(detail, R.id.tv_Count));
        // Three decreases from 2 stop at 1, the floor.
        click(detail, R.id.btn_Decrease, 3);
        assertEquals("1", text(detail, R.id.tv_Count));

        // Clearing this property drops the signed-in user id, so Add to cart takes the
        // not-signed-in path.
        System.clearProperty("epd.auth.uid");
        click(detail, R.id.btn_AddToCart, 1);
        assertEquals("Your are not signed in please sign in first..", ShadowToast.getTextOfLatestToast());
        // The stored quantity is still 2, so the refused add wrote nothing.
        assertEquals("2", ((Map<?, ?>) read("cart_products/" + UID + "/p1")).get("quantity"));
    }

    /** With a Vest under EPD and a Leash under Equipments, the section lists only its own item and opens it tagged. */
    private static void onlyItemOpensTagged(Class<? extends Fragment> type, String id, String title, String productType) {
        // Both nodes are seeded so each section must skip the other node's item.
        item("EPD", "e1", "Vest");
        item("Equipments", "q1", "Leash");
        Activity detail = onlyRowOpens(type, R.id.recyclerView_Equipments, List.of(title, "$250"), EquipmentDetailActivity.class);
        assertEquals(title, text(detail, R.id.textView_DogName));
        // The detail receives the tapped item as a serializable extra, and its product type names
        // the node it came from.
        EquipmentModel model = (EquipmentModel) detail.getIntent().getSerializableExtra(EquipmentDetailActivity.KEY_EQUIPMENT_MODEL);
        assertEquals(id, model.getId());
        assertEquals(productType, model.getProductType());
    }

    @Test
    public void epdListsEpdItemsAndATapOpensThatItemTaggedEpd() {
        onlyItemOpensTagged(EpdFragment.class, "e1", "Vest", "EPD");
    }

    @Test
    public void equipmentListsEquipmentAndATapOpensThatItemTaggedEquipments() {
        onlyItemOpensTagged(EquipmentFragment.class, "q1", "Leash", "Equipments");
    }

    @Test
    public void equipmentDetailShowsTheItemAddsItToTheCartAndPlaysItsVideo() {
        item("Equipments", "q1", "Leash");
        Activity detail = openFirst(EquipmentFragment.class, R.id.recyclerView_Equipments);
        assertEquals("Leash", text(detail, R.id.textView_DogName));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date(CREATED)), text(detail, R.id.textViewDate));
        assertEquals("Leash for dogs", text(detail, R.id.textViewDescription));
        // Equipment detail puts a space after the dollar sign, unlike the dog detail.
        assertEquals("$ 250", text(detail, R.id.txtViewCost));
        assertEquals("1/2", text(detail, R.id.textView_numberOfImages));
        ViewPager2 pager = detail.findViewById(R.id.viewPager_images);
        pager.setCurrentItem(1, false);
        // The counter follows the page through the pager's callback, so queued work runs before
        // the check.
        idle();
        assertEquals("2/2", text(detail, R.id.textView_numberOfImages));

        // One increase takes the count from 1 to 2.
        click(detail, R.id.btn_Increase, 1);
        assertAddedAndGoToCart(detail, "q1", "2", "Equipments");

        // The ViewPager2's first child is its inner RecyclerView holding the pages; position 1 is
        // the video, since item lists the image first.
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        page.findViewById(R.id.imgView_playIcon).performClick();
        Intent video = nextStarted(detail);
        assertEquals(VideoPlayingActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("file:///none/v.mp4", video.getStringExtra("videoURL"));
        // The player receives the media URL and the item title as its name.
        assertEquals("Leash", video.getStringExtra("videoName"));
    }

    @Test
    public void equipmentDetailShowsTheCartQuantityKeepsItAtLeastOneAndHidesThePlayMarkOnImages() throws Exception {
        item("EPD", "e1", "Vest");
        // Existing quantity 3, so four decreases end at the floor of 1.
        db("cart_products/" + UID + "/e1").setValue(map("quantity", "3", "time", "1", "product_type", "EPD"));
        Activity detail = openFirst(EpdFragment.class, R.id.recyclerView_Equipments);
        assertEquals("3", text(detail, R.id.tv_Count));
        click(detail, R.id.btn_Decrease, 4);
        assertEquals("1", text(detail, R.id.tv_Count));

        ViewPager2 pager = detail.findViewById(R.id.viewPager_images);
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
        // Page 0 is an image, so its play icon is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.imgView_playIcon).getVisibility());
        assertEquals(0, listenersLeftOnceClosed());
    }
}
