/*
 * Drives the cart, chat and order-detail activities against the shared in-memory database. Each
 * test writes products, cart entries or messages with db(), starts an activity, lays out its list
 * with rows() and compares the visible texts. The helper message() writes a chat message under the
 * user's chat node, and only() reads the single child of a path. Tests follow started intents to
 * check which screen opens next, and the last one checks that no database listener stays attached
 * once everything is closed.
 */
package alretia.com.executiveprotectiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Jobs 11 to 14: the cart and checkout, placing an order, the chat with the admin and the order detail. */
public class CartOrderChatTest extends AppTest {

    /**
     * Also used as a key in the admin notification path, so this text must not contain characters
     * such as '.'.
     */
    private static final String ORDER_PLACED = "Order Placed Tap here to view details";

    @Test
    public void cartListsEachEntryWithItsProductAndCheckoutShowsTheTotals() throws Exception {
        // The cost is stored as a number, yet the rows below show "$150", so the app turns the
        // stored value into text.
        db("Posts/dog1").setValue(map("dog_name", "Rex", "dog_type", "Adult", "created_at", 1L, "cost", 150L,
                "Data", media("file:///none/a.jpg", "image")));
        db("Equipments/eq1").setValue(map("title", "Collar", "cost", 40L, "created_at", 1L, "Data", media("file:///none/b.jpg", "image")));
        db("cart_products/" + UID + "/dog1").setValue(map("quantity", "2", "time", "1", "product_type", "Adult"));
        db("cart_products/" + UID + "/eq1").setValue(map("quantity", "1", "time", "2", "product_type", "Equipments"));
        // the last entry's dog is gone, so its reply adds nothing
        db("cart_products/" + UID + "/zz").setValue(map("quantity", "1", "time", "3", "product_type", "Adult"));

        CartProductsActivity cart = start(CartProductsActivity.class);
        List<View> rows = rows(cart.findViewById(R.id.recyclerViewCart));
        // Entry zz has no product, so only dog1 and eq1 appear. Each row gives the title, the cost
        // after "$" and the cart quantity; the hidden subtitle adds nothing.
        assertEquals(List.of("Rex", "$150", "Quantity: 2", "Collar", "$40", "Quantity: 1"), texts(cart.findViewById(R.id.recyclerViewCart)));
        // The spinner is hidden even though the zz entry found no product.
        assertEquals(View.GONE, cart.findViewById(R.id.progressBar).getVisibility());
        // a product that changes later is not listed twice
        db("Equipments/eq1/cost").setValue(45L);
        idle();
        // The changed eq1 fires its listener again; the count staying at 2 shows the reply did not
        // append a duplicate row.
        assertEquals(2, rows(cart.findViewById(R.id.recyclerViewCart)).size());
        // rows is still the first layout's list, whose row 0 is Rex.
        ImageView image = rows.get(0).findViewById(R.id.imgView_product);
        // Image loading runs in the background, so idleUntil polls the looper for up to 200 rounds
        // of 20 ms, about 4 s, until a drawable is set.
        idleUntil(() -> image.getDrawable() != null);
        assertEquals(R.drawable.dog_image, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, cart.findViewById(R.id.cardView_no_prduct).getVisibility());

        cart.findViewById(R.id.btn_check_out).performClick();
        View dialog = (View) ShadowDialog.getLatestDialog().findViewById(R.id.txtView_placeOrder).getParent();
        // Worked totals: adults 2 from Rex's quantity, equipment 1 from Collar, cost 2 × 150 + 1 ×
        // 40 = 340. The counts and cost print as doubles, hence "2.0" and "$340.0".
        assertEquals(List.of("Order summary", "Total adults", "2.0", "Total puppies", "0.0", "Total EPD", "0.0",
                "Total equipment", "1.0", "Total cost", "$340.0", "Place order"), texts(dialog));
    }

    @Test
    public void emptyCartShowsTheNoProductCardAndCheckoutOnlyToasts() {
        CartProductsActivity cart = start(CartProductsActivity.class);
        // With no cart entries the no-product card shows.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cardView_no_prduct).getVisibility());

        cart.findViewById(R.id.btn_check_out).performClick();
        // On an empty cart, checkout only shows this toast; the null dialog below proves no
        // summary opened.
        assertEquals("No product in the cart", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void placingTheOrderWritesItTellsTheAdminEmptiesTheCartAndOpensTheChat() {
        db("Posts/pup1").setValue(map("dog_name", "Bo", "dog_type", "Puppy", "created_at", 1L, "cost", 100L));
        db("EPD/epd1").setValue(map("title", "Guard", "cost", 50L, "created_at", 1L, "Data", media("file:///none/c.jpg", "image")));
        db("cart_products/" + UID + "/epd1").setValue(map("quantity", "1", "time", "1", "product_type", "EPD"));
        db("cart_products/" + UID + "/pup1").setValue(map("quantity", "2", "time", "2", "product_type", "Puppy"));
        // gone1 points to a dog that doesn't exist, so it is never loaded; the map is kept to
        // check it stays in the cart unchanged.
        Map<String, Object> notLoaded = map("quantity", "1", "time", "3", "product_type", "Adult");
        db("cart_products/" + UID + "/gone1").setValue(notLoaded);
        CartProductsActivity cart = start(CartProductsActivity.class);
        cart.findViewById(R.id.btn_check_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtView_placeOrder).performClick();
        idle();

        // only() also asserts that the order message is the single chat message.
        Map<?, ?> message = (Map<?, ?>) only("Chats/UserChats/" + UID);
        assertEquals(ORDER_PLACED, message.get("message"));
        assertEquals(NAME, message.get("senderName"));
        String key = (String) message.get("orderId");
        // Worked: EPD 1 × 50 + puppies 2 × 100 = 250. product_keys holds only the loaded entries,
        // epd1 and pup1, each with its quantity and its product type under "type".
        assertEquals(map("total_adults", "0.0", "total_puppies", "2.0", "total_epd", "1.0", "total_equipment", "0.0",
                "total_cost", "250.0", "product_keys", map("epd1", map("quantity", "1", "type", "EPD"),
                        "pup1", map("quantity", "2", "type", "Puppy"))), read("product_orders/" + key));
        // The admin's order list holds just the new key, and the user's list must be identical to
        // it.
        assertEquals(key, only("orders/admin"));
        assertEquals(read("orders/admin"), read("orders/" + UID));
        // The notification path is built from the user id, display name, "AdminId", "Admin" and
        // the message text itself.
        assertEquals(map("To", "AdminId", "From", UID, "Type", "Message"),
                only("Notifications/" + UID + "/" + NAME + "/AdminId/Admin/" + ORDER_PLACED));
        // Only loaded entries are removed from the cart; gone1 survives as written.
        assertEquals(map("gone1", notLoaded), read("cart_products/" + UID));

        // Placing the order finishes the cart and starts the chat, whose first row is the order
        // message.
        assertTrue(cart.isFinishing());
        Activity chat = follow(cart);
        assertEquals(ChatWithAdminActivity.class, chat.getClass());
        assertEquals(List.of(ORDER_PLACED, "Just Now"), texts(rows(chat.findViewById(R.id.List_View_Id)).get(0)));
    }

    @Test
    public void aUserWithoutADisplayNameStillReachesTheChatAfterOrderingAndSendsUnderTheStoredName() {
        // With no display name, the name under Users/UID is what the later message is sent with.
        System.clearProperty("epd.auth.name");
        db("Users/" + UID).setValue(map("name", NAME));
        db("EPD/epd1").setValue(map("title", "Guard", "cost", 50L, "created_at", 1L, "Data", media("file:///none/c.jpg", "image")));
        db("cart_products/" + UID + "/epd1").setValue(map("quantity", "1", "time", "1", "product_type", "EPD"));
        CartProductsActivity cart = start(CartProductsActivity.class);
        cart.findViewById(R.id.btn_check_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtView_placeOrder).performClick();
        idle();
        assertTrue(cart.isFinishing());

        Activity chat = follow(cart);
        assertEquals(List.of(ORDER_PLACED, "Just Now"), texts(rows(chat.findViewById(R.id.List_View_Id)).get(0)));
        ((EditText) chat.findViewById(R.id.Massage_here)).setText("Hi");
        chat.findViewById(R.id.sentBtn).performClick();
        idle();
        List<Object> senders = new ArrayList<>();
        ((Map<?, ?>) read("Chats/UserChats/" + UID)).values().forEach(message -> senders.add(((Map<?, ?>) message).get("senderName")));
        // The order message is written with a null senderName and "Hi" with the stored name.
        // Arrays.asList is used because List.of rejects null.
        assertEquals(Arrays.asList(null, NAME), senders);
    }

    @Test
    public void chatListsUserAndAdminRowsWithRelativeTimesAndCopiesOnLongPress() {
        // The four messages are 0 min, 5 min, 150 min and 3 days old.
        long now = System.currentTimeMillis();
        message("Hello", NAME, now, null);
        message("Welcome", "Admin", now - 5 * 60_000, null);
        message("Ready soon", NAME, now - 150 * 60_000, null);
        message("Shipped", "Admin", now - 3 * 24 * 3_600_000L, null);
        Activity chat = start(ChatWithAdminActivity.class);

        List<View> rows = rows(chat.findViewById(R.id.List_View_Id));
        assertEquals(List.of("Hello", "Just Now"), texts(rows.get(0)));
        assertEquals(List.of("Welcome", "5 minutes ago"), texts(rows.get(1)));
        // 150 minutes prints as "2 h 30 min ago"; 3 days falls past the relative forms and prints
        // as a dd/MM/yyyy HH:mm date in the default time zone.
        assertEquals(List.of("Ready soon", "2 h 30 min ago"), texts(rows.get(2)));
        String date = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(now - 3 * 24 * 3_600_000L));
        assertEquals(List.of("Shipped", date), texts(rows.get(3)));
        // The user's own rows align right and admin rows left; the mask drops the vertical gravity
        // bits.
        assertEquals(Gravity.RIGHT, ((LinearLayout) rows.get(0)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.LEFT, ((LinearLayout) rows.get(1)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        // an admin message without an order id opens nothing
        rows.get(1).performClick();
        rows.get(1).findViewById(R.id.Message_View_Id).performClick();
        // No intent was started by either tap.
        assertNull(nextStarted(chat));

        // A long press offers a dialog whose first item copies the message text.
        rows.get(2).findViewById(R.id.Message_View_Id).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Ready soon", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendingWritesTheMessageAndItsNotificationButNotAnEmptyField() {
        Activity chat = start(ChatWithAdminActivity.class);
        EditText field = chat.findViewById(R.id.Massage_here);
        // Sending with the field empty must write neither a chat message nor a notification.
        chat.findViewById(R.id.sentBtn).performClick();
        idle();
        assertNull(read("Chats"));
        assertNull(read("Notifications"));

        field.setText("Hi admin");
        chat.findViewById(R.id.sentBtn).performClick();
        idle();
        // After a send the field is cleared.
        assertEquals("", field.getText().toString());
        assertEquals(List.of("Hi admin", "Just Now"), texts(rows(chat.findViewById(R.id.List_View_Id)).get(0)));
        assertEquals(NAME, ((Map<?, ?>) only("Chats/UserChats/" + UID)).get("senderName"));
        String admin = "Notifications/" + UID + "/" + NAME + "/AdminId/Admin/";
        Map<?, ?> notification = map("To", "AdminId", "From", UID, "Type", "Message");
        assertEquals(notification, only(admin + "Hi admin"));

        // a text that can't be a key ('.') is notified under TextMessage
        field.setText("See you.");
        chat.findViewById(R.id.sentBtn).performClick();
        idle();
        // '.' is not allowed in a database key, so this notification is stored under the fixed key
        // TextMessage.
        assertEquals(notification, only(admin + "TextMessage"));
    }

    @Test
    public void anAdminOrderMessageOpensTheOrderDetailWithTotalsAndProducts() throws Exception {
        db("Posts/dog1").setValue(map("dog_name", "Rex", "dog_type", "Adult", "created_at", 1L, "cost", 150L));
        db("Equipments/eq1").setValue(map("title", "Collar", "cost", 40L, "created_at", 1L, "Data", media("file:///none/b.jpg", "image")));
        // The totals are stored as text such as "2.0". dog0 has no post behind it.
        db("product_orders/1700000000000").setValue(map("total_adults", "2.0", "total_puppies", "0.0", "total_epd", "0.0",
                "total_equipment", "1.0", "total_cost", "340.0", "product_keys", map(
                        "dog0", map("quantity", "1", "type", "Adult"), // its dog is gone, so it is skipped
                        "dog1", map("quantity", "2", "type", "Adult"), "eq1", map("quantity", "1", "type", "Equipments"))));
        message("Your order", "Admin", System.currentTimeMillis(), "1700000000000");
        Activity chat = start(ChatWithAdminActivity.class);

        View row = rows(chat.findViewById(R.id.List_View_Id)).get(0);
        row.performClick();
        row.findViewById(R.id.Message_View_Id).performClick();
        Activity detail = follow(chat);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        // The counts lose their ".0" while the cost keeps it, so the detail screen formats the two
        // kinds differently.
        assertEquals(List.of("Total adults", "2", "Total puppies", "0", "Total EPD", "0", "Total equipment", "1",
                "Total cost", "$340.0"), texts(detail.findViewById(R.id.lnrLayout_detail)));
        RecyclerView products = detail.findViewById(R.id.recView_orders);
        rows(products);
        // dog0 is skipped; the rows are Rex with quantity 2 and Collar with quantity 1.
        assertEquals(List.of("Rex", "$150", "Quantity: 2", "Collar", "$40", "Quantity: 1"), texts(products));
        detail.findViewById(R.id.backBtn).performClick();
        assertTrue(detail.isFinishing());
        // Closing every opened screen must leave zero database listeners attached.
        assertEquals(0, listenersLeftOnceClosed());
    }

    /**
     * Writes one chat message with the admin as receiver and the time as text in milliseconds.
     * orderId is added only when given, as on admin order messages.
     */
    private static void message(String text, String sender, long time, String orderId) {
        Map<String, Object> message = map("message", text, "senderName", sender, "receiverName", "Admin",
                "receiverId", "AdminId", "timestamp", String.valueOf(time));
        if (orderId != null) {
            message.put("orderId", orderId);
        }
        // push() gives each message its own new child key, so repeated calls never overwrite one
        // another.
        db("Chats/UserChats/" + UID).push().setValue(message);
    }

    /** The value of the single child stored under the path. */
    private static Object only(String path) {
        // read() returns the children as a map, and exactly one child must be present.
        Map<?, ?> children = (Map<?, ?>) read(path);
        assertEquals(1, children.size());
        return children.values().iterator().next();
    }
}
