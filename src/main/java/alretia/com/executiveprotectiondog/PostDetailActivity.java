/*
 * Shows one dog post taken from MainActivity's selectedModel: its texts, its cost, a swipeable
 * image pager with a position counter, and the post's age. The plus and minus buttons set a
 * quantity counter, which is written to the signed-in user's cart entry for this post under
 * cart_products. A live listener on that same entry prefills the counter with any quantity already
 * saved. The listener is added in onCreate and removed in onDestroy.
 */
package alretia.com.executiveprotectiondog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import alretia.com.executiveprotectiondog.Adapters.Swipe_View_Pager;
import alretia.com.executiveprotectiondog.Helper.HelperClass;
import alretia.com.executiveprotectiondog.Models.PostsModel;

public class PostDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static and replaced on each onCreate, so it holds the post of the most recently created
     * instance.
     */
    public static PostsModel selectedModel = new PostsModel();
    private static String TAG = "postDetailAc__";
    /**
     * Looked up with findViewById in onCreate rather than bound.
     */
    TextView dogNameText, dogDescription, dogDateTime, dogBreedText;
    public TextView numberOfImage;
    private ViewPager Images_View;
    @BindView(R.id.txtViewCost)
    TextView txtViewCost;
    @BindView(R.id.btn_Decrease)
    Button btnDecrease;
    @BindView(R.id.btn_Increase)
    Button btnIncrease;
    @BindView(R.id.btn_AddToCart)
    Button btnAddToCart;
    @BindView(R.id.tv_Count)
    TextView tvCount;
    @BindView(R.id.relativeLayout_main)
    RelativeLayout relativeLayoutMain;
    /**
     * Stored together so onDestroy can remove the cart listener. Both stay null when no listener
     * was added.
     */
    private DatabaseReference cartReference;
    private ValueEventListener cartListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        ButterKnife.bind(this);


        // MainActivity must have set its selectedModel before this activity starts.
        selectedModel = MainActivity.getMainActivity().selectedModel;

        Images_View = findViewById(R.id.Image_Recycle_ID);
        dogNameText = findViewById(R.id.dogName);
        dogDescription = findViewById(R.id.dogDescription);
        dogDateTime = findViewById(R.id.dogDateTime);
        dogBreedText = findViewById(R.id.dogBreed);
        dogNameText.setText(selectedModel.getDog_name());
        dogBreedText.setText(selectedModel.getDog_breed());
        dogDescription.setText(selectedModel.getDescription());

        numberOfImage = findViewById(R.id.numberOfImage);

        Swipe_View_Pager swipe_view_pager = new Swipe_View_Pager(PostDetailActivity.this, selectedModel.getData());
        Images_View.setAdapter(swipe_view_pager);

        // Starts at "1/N" because the pager opens on its first page.
        numberOfImage.setText("1/" + selectedModel.getData().size());

        txtViewCost.setText("$" + selectedModel.getCost());

        settingListener();
        checkProductInCart();

        Images_View.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // position is zero-based, so the third page of 5 shows "3/5".
                numberOfImage.setText((position + 1) + "/" + selectedModel.getData().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Show how long ago the post was created; older than a day shows the date
        try {

            // The age is taken in whole minutes, cut toward zero. 90 minutes gives "1 h 30 min
            // ago", 59 seconds gives "Just Now", and exactly 60 minutes still takes the minutes
            // branch. The date appears only from 25 hours on (hour > 24), so 24 h 59 min still
            // shows in hours.
            double t = System.currentTimeMillis() - (selectedModel.getCreated_at());

            double timeDiff = t / 1000.0;
            int min = (int) (timeDiff / 60.0);

            if (min > 60) {
                int hour = min / 60;
                int subMin = min % 60;
                if (hour > 24) {

                    final long timestamp = selectedModel.getCreated_at();
                    // Formatted day first, in the device's default time zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    Date date = new Date(timestamp);
                    String dateText = simpleDateFormat.format(date);
                    dogDateTime.setText(dateText);


                } else
                    dogDateTime.setText(String.valueOf(hour) + " h " + String.valueOf(subMin) + " min ago");
            } else {

                if (min == 0) {
                    dogDateTime.setText("Just Now");
                } else
                    dogDateTime.setText(String.valueOf(min) + " minutes ago");
            }

        } catch (Exception e) {

            Log.v("Errorrr: ", e.getMessage());
        }
    }

    private void settingListener() {

        btnIncrease.setOnClickListener(this);
        btnDecrease.setOnClickListener(this);
        btnAddToCart.setOnClickListener(this);
    }

    /**
     * Routes clicks by view id. Adding to the cart needs a signed-in user, because the cart path
     * is keyed by user id.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == btnIncrease.getId()) {

            increaseText();
        } else if (id == btnDecrease.getId()) {

            btnDecreaseText();
        } else if (id == btnAddToCart.getId()) {

            if (FirebaseAuth.getInstance().getUid() != null) {
                addToCart();
            } else {
                HelperClass.createToast(this, "Your are not signed in please sign in first..");
            }
        }
    }

    private void increaseText() {

        // Expects tvCount to hold an integer, taken from the layout or from the stored cart
        // quantity.
        int count = Integer.parseInt(tvCount.getText().toString());
        count = count + 1;
        tvCount.setText("" + count);
    }

    private void btnDecreaseText() {

        int count = Integer.parseInt(tvCount.getText().toString());
        // The counter never goes below 1; at 1 a decrease leaves it unchanged.
        if (count > 1) {
            count = count - 1;
        }
        tvCount.setText("" + count);

    }

    /**
     * setValue replaces the whole entry at cart_products/uid/postId, so the chosen count becomes
     * the quantity rather than being added to an earlier one. All three values are stored as
     * strings, with time in milliseconds.
     */
    private void addToCart() {

        Map<String, String> map = new HashMap<>();

        String count = tvCount.getText().toString();
        long time = System.currentTimeMillis();

        map.put("quantity", count);
        map.put("time", String.valueOf(time));
        map.put("product_type", selectedModel.getDog_type());

        FirebaseDatabase.getInstance().getReference().child("cart_products")
                .child(FirebaseAuth.getInstance().getUid())
                .child(selectedModel.getId())
                .setValue(map)
                .addOnSuccessListener(aVoid -> {

                    // Resets the counter to "1" once the write succeeds.
                    tvCount.setText("1");
                    Snackbar snackbar = Snackbar.make(relativeLayoutMain, "Add to cart Successfully", Snackbar.LENGTH_LONG)
                            .setAction("Go to cart", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(PostDetailActivity.this, CartProductsActivity.class));
                                }
                            });
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                })
                .addOnFailureListener(e -> {

                    Log.i(TAG, "" + e.getMessage());
                    HelperClass.createToast(this, "" + e.getMessage());
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without a signed-in user checkProductInCart added no listener.
        if (cartListener != null) {
            cartReference.removeEventListener(cartListener);
        }
    }

    /**
     * Without a signed-in user, getUid is null and child() throws. The outer catch absorbs that,
     * leaving cartListener null.
     */
    private void checkProductInCart() {

        try {

            cartReference = FirebaseDatabase.getInstance().getReference().child("cart_products")
                    .child(FirebaseAuth.getInstance().getUid())
                    .child(selectedModel.getId());
            cartListener = cartReference.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            try {

                                // The entry is absent until the post is first added to the cart.
                                if (dataSnapshot != null && dataSnapshot.getValue() != null) {

                                    String quantity = dataSnapshot.child("quantity").getValue().toString();
                                    // time must exist: if it is missing, toString throws before
                                    // tvCount is set, so the count is not prefilled.
                                    String time = dataSnapshot.child("time").getValue().toString();

                                    tvCount.setText(quantity);

                                }
                            } catch (Exception e) {

                                Log.i(TAG, "Exception in response" + e.getMessage());
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                            Log.i(TAG, "Check Cart Exception" + databaseError.getMessage());
                        }
                    });


        } catch (Exception e) {

        }

    }


}
