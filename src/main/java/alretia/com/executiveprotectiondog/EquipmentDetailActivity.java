/*
 * Shows one equipment item passed in through the intent and lets the user pick a quantity and save
 * it to their cart. onCreate binds the views with ButterKnife, then gettingIntent loads the
 * EquipmentModel and fills the text and the image pager. Only after that does checkProductInCart
 * read the model's id to listen on the matching cart node. The quantity counter tvCount is the
 * shared state: the buttons change it, the cart listener overwrites it with the stored quantity,
 * and addToCart saves whatever it holds.
 */
package alretia.com.executiveprotectiondog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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

import alretia.com.executiveprotectiondog.Helper.HelperClass;
import alretia.com.executiveprotectiondog.Models.DataModel;
import alretia.com.executiveprotectiondog.Models.EquipmentModel;

public class EquipmentDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers must put a Serializable EquipmentModel; without it
     * mEquipmentModel is null and the setup calls that read it throw.
     */
    public static String KEY_EQUIPMENT_MODEL ="key_model";
    private static String TAG = "EquipmentDetail____";
    @BindView(R.id.viewPager_images)
    ViewPager2 viewPagerImages;
    @BindView(R.id.textView_numberOfImages)
    TextView textViewNumberOfImages;
    @BindView(R.id.vidLayout)
    RelativeLayout vidLayout;
    @BindView(R.id.textView_DogName)
    TextView textViewDogName;
    @BindView(R.id.textViewDate)
    TextView textViewDate;
    @BindView(R.id.textViewDescription)
    TextView textViewDescription;
    @BindView(R.id.btn_Decrease)
    Button btnDecrease;
    @BindView(R.id.tv_Count)
    TextView tvCount;
    @BindView(R.id.btn_Increase)
    Button btnIncrease;
    @BindView(R.id.btn_AddToCart)
    Button btnAddToCart;
    @BindView(R.id.relativeLayoutRoot)
    RelativeLayout relativeLayoutRoot;
    @BindView(R.id.txtViewCost)
    TextView txtViewCost;
    /**
     * Set once in gettingIntent and then read by the pager, the adapter, the cart listener and
     * addToCart.
     */
    private EquipmentModel mEquipmentModel;
    private ViewSliderAdapter mAdapter;
    private DatabaseReference mCartReference;
    private ValueEventListener mCartListener;


    /**
     * Keeps the counter label one-based: selecting position 2 of a 5-item list shows 3/5.
     */
    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            textViewNumberOfImages.setText((position + 1) + "/" + mEquipmentModel.getDataModels().size());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_detail);
        ButterKnife.bind(this);

        init();

        // gettingIntent must run before checkProductInCart, which dereferences mEquipmentModel to
        // build the cart path.
        gettingIntent();
        checkProductInCart();

        settingListener();
    }

    /**
     * Uses a persistent listener on cart_products/<uid>/<equipment id>, so the counter is
     * refreshed on open and again after every change to that node, including this screen's own
     * addToCart writes. An absent node leaves the counter at its layout value. A node without
     * quantity or time makes toString throw, which is caught and logged. The listener is removed
     * in onDestroy.
     */
    private void checkProductInCart() {
        mCartReference = FirebaseDatabase.getInstance().getReference().
                child("cart_products").
                child(FirebaseAuth.getInstance().getUid())
                .child(mEquipmentModel.getId());
        mCartListener = mCartReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        try{
                            if (snapshot!=null && snapshot.getValue() != null){
                                String quantity = snapshot.child("quantity").getValue().toString();
                                String time = snapshot.child("time").getValue().toString();
                                tvCount.setText(quantity);
                            }
                        }catch (Exception e){
                            Log.i(TAG,"Exception in response"+e.getMessage());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        Log.i(TAG,"Check Cart Exception"+error.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCartReference.removeEventListener(mCartListener);
    }

    private void settingListener() {
        btnIncrease.setOnClickListener(this);
        btnDecrease.setOnClickListener(this);
        btnAddToCart.setOnClickListener(this);
    }

    private void gettingIntent() {
        mEquipmentModel = ((EquipmentModel) getIntent().getSerializableExtra(KEY_EQUIPMENT_MODEL));
        settingData();
        settingViewPager();
    }

    private void settingViewPager() {
        mAdapter = new ViewSliderAdapter();
        viewPagerImages.setAdapter(mAdapter);
        viewPagerImages.registerOnPageChangeCallback(pageChangeCallback);
    }

    private void settingData() {
        textViewDogName.setText(mEquipmentModel.getTitle());
        String date = new SimpleDateFormat("dd/MM/yyyy")
                .format(new Date(mEquipmentModel.getCreatedAt()));
        textViewDate.setText(date);
        textViewDescription.setText(mEquipmentModel.getDescription());
        txtViewCost.setText("$ "+mEquipmentModel.getCost());
        // Starts the label at the first image, matching the pager's initial position before any
        // page callback fires.
        textViewNumberOfImages.setText("1/"+mEquipmentModel.getDataModels().size());
    }

    private void init() {

    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by comparing the clicked view's id against the ids of the bound
        // fields.
        if (v.getId() == btnIncrease.getId()) {
            increaseText();
        } else if (v.getId() == btnDecrease.getId()) {
            btnDecreaseText();
        } else if (v.getId() == btnAddToCart.getId()) {
            addToCart();
        }
    }

    /**
     * setValue replaces the whole cart node, so the stored quantity becomes the counter's value
     * rather than being added to an earlier amount; quantity and time are both stored as strings.
     */
    private void addToCart() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("quantity", tvCount.getText().toString());
        map.put("time", String.valueOf(System.currentTimeMillis()));
        map.put("product_type",mEquipmentModel.getProductType());

        FirebaseDatabase.getInstance().getReference().
                child("cart_products").
                child(FirebaseAuth.getInstance().getUid())
                .child(mEquipmentModel.getId())
                .setValue(map)
                .addOnSuccessListener(unused -> {
                    // On success a snackbar offers a shortcut to CartProductsActivity; failures
                    // are logged and shown as a toast.
                    Snackbar snackbar = Snackbar.make(relativeLayoutRoot, "Add to cart Successfully", Snackbar.LENGTH_LONG)
                            .setAction("Go to cart", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(EquipmentDetailActivity.this, CartProductsActivity.class));
                                }
                            });
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                }).addOnFailureListener(e -> {
            Log.i(TAG, "" + e.getMessage());
            HelperClass.createToast(this, "" + e.getMessage());
        });
    }

    private void btnDecreaseText() {
        int quantity = Integer.parseInt(tvCount.getText().toString());
        // The counter never drops below 1: 3 becomes 2, and 1 stays 1.
        if (quantity > 1) {
            quantity -= 1;
        }
        tvCount.setText("" + quantity);
    }

    private void increaseText() {
        int quantity = Integer.parseInt(tvCount.getText().toString());
        // No upper limit is applied when increasing.
        quantity += 1;
        tvCount.setText("" + quantity);
    }


    /**
     * Feeds the ViewPager2 with one page per DataModel of the equipment, in list order.
     */
    public class ViewSliderAdapter extends RecyclerView.Adapter<ViewSliderAdapter.ViewPagerViewHolder> {
        @NonNull
        @Override
        public ViewPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager_equipment_adapter,
                    parent, false);

            return new ViewPagerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewPagerViewHolder holder, int position) {
            // Glide loads the entry's link into the page image whether the entry is an image or a
            // video.
            DataModel mDataModel = mEquipmentModel.getDataModels().get(position);
            Glide.with(getApplicationContext())
                    .load(mDataModel.getLink())
                    .into(holder.mImageView);

            // The play icon is hidden only for entries typed image; every other type shows it.
            if (mDataModel.getType().equals("image"))
                holder.mImageViewPlay.setVisibility(View.GONE);
            else
                holder.mImageViewPlay.setVisibility(View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return mEquipmentModel.getDataModels().size();
        }

        public class ViewPagerViewHolder extends RecyclerView.ViewHolder {
            private ImageView mImageView, mImageViewPlay;

            public ViewPagerViewHolder(@NonNull View itemView) {
                super(itemView);
                mImageView = itemView.findViewById(R.id.imageView);
                mImageViewPlay = itemView.findViewById(R.id.imgView_playIcon);
                // getAdapterPosition is read at click time, so the video URL matches the page
                // currently bound to this holder.
                mImageViewPlay.setOnClickListener((View v) -> {
                    Intent intent = new Intent(getApplicationContext(), VideoPlayingActivity.class);
                    intent.putExtra("videoName", mEquipmentModel.getTitle());
                    intent.putExtra("videoURL", mEquipmentModel.getDataModels().get(getAdapterPosition()).getLink());

                    startActivity(intent);
                });
            }

        }
    }
}
