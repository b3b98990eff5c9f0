/*
 * Shows one order. It reads the order id from the launching intent, keeps a live listener on that
 * order's node under product_orders, and fills the total fields and the product list from it. On
 * each order change, onDataChange rebuilds mOrderModel, refreshes the totals and starts one single
 * read per ordered product. Those reads add their results to mEquipmentModelsList and push the
 * list into mAdapter as they arrive. onDestroy removes the listener using the same mOrderId, so
 * that id must not change after onCreate.
 */
package alretia.com.executiveprotectiondog;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import alretia.com.executiveprotectiondog.Adapters.OrderDetailAdapter;
import alretia.com.executiveprotectiondog.Helper.HelperClass;
import alretia.com.executiveprotectiondog.Models.DataModel;
import alretia.com.executiveprotectiondog.Models.EquipmentModel;
import alretia.com.executiveprotectiondog.Models.OrderModel;
import alretia.com.executiveprotectiondog.Models.OrderProductModel;

public class OrderDetailActivity extends AppCompatActivity {

    /**
     * Name of the intent extra under which callers pass the order key; gettingIntent reads it.
     */
    public static String KEY_ORDER_ID = "order_activity";
    private String mOrderId;


    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.rl1_chat)
    RelativeLayout rl1Chat;
    @BindView(R.id.recView_orders)
    RecyclerView recViewOrders;
    @BindView(R.id.txtView_total_adults)
    TextView txtViewTotalAdults;
    @BindView(R.id.txtVIew_total_puppies)
    TextView txtVIewTotalPuppies;
    @BindView(R.id.txtVIew_total_epd)
    TextView txtVIewTotalEpd;
    @BindView(R.id.txtVIew_total_equipment)
    TextView txtVIewTotalEquipment;
    @BindView(R.id.txtVIew_total_cost)
    TextView txtVIewTotalCost;
    @BindView(R.id.lnrLayout_detail)
    LinearLayout lnrLayoutDetail;
    /**
     * Rebuilt on every order update. settingData and loadProductDetails both read it, so it is
     * assigned before either runs.
     */
    private OrderModel mOrderModel;
    private ArrayList<OrderModel> mArrayListOrderModel = new ArrayList<>();
    public OrderDetailAdapter mAdapter;
    /**
     * Shared by all product callbacks of the current load; each callback appends one entry and
     * hands the whole list to the adapter.
     */
    private ArrayList<EquipmentModel> mEquipmentModelsList = new ArrayList<>();
    /**
     * Kept so onDestroy can remove exactly this listener.
     */
    private ValueEventListener mOrderListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding comes first because the later steps use the bound views.
        ButterKnife.bind(this);
        backBtn.setOnClickListener(v -> finish());
        gettingIntent();
        // Creates mAdapter, which every product callback calls setList on.
        settingRecyclerView();
    }


    private void gettingIntent() {

        mOrderId = getIntent().getStringExtra(KEY_ORDER_ID);

        loadOrders();

    }

    private void loadOrders() {

        // The listener stays registered until onDestroy, so every later change to this order runs
        // onDataChange again and calls loadProductDetails once more.
        mOrderListener = FirebaseDatabase.getInstance().getReference().child("product_orders").child(mOrderId)

                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {

                        try {

                            ArrayList<OrderProductModel> orderProductModel = new ArrayList<>();

                            // A missing or deleted order gives an empty snapshot, so nothing is
                            // updated and the screen keeps its earlier values.
                            if (snapshot != null && snapshot.getValue() != null) {

                                // Each child of product_keys is keyed by the product id and holds
                                // quantity and type. If either is missing, toString throws and the
                                // catch below drops the whole update.
                                for (DataSnapshot snapshot1 : snapshot.child("product_keys").getChildren()) {

                                    String key = snapshot1.getKey();
                                    String quantity = snapshot1.child("quantity").getValue().toString();
                                    String type = snapshot1.child("type").getValue().toString();

                                    OrderProductModel oModel = new OrderProductModel(key, quantity, type);

                                    orderProductModel.add(oModel);

                                }

                                // All five totals are required. If one is missing, the read throws
                                // before mOrderModel is replaced.
                                String total_adults = snapshot.child("total_adults").getValue().toString();
                                String total_cost = snapshot.child("total_cost").getValue().toString();
                                String total_epd = snapshot.child("total_epd").getValue().toString();
                                String total_equipment = snapshot.child("total_equipment").getValue().toString();
                                String total_puppies = snapshot.child("total_puppies").getValue().toString();


                                mOrderModel = new OrderModel(snapshot.getKey(), total_adults,
                                        total_cost, total_epd, total_equipment, total_puppies, orderProductModel);

                                // Totals appear at once; product rows follow later, as their own
                                // reads complete.
                                settingData();
                                loadProductDetails();
                            }

                        } catch (Exception e) {

                             // Failures are only logged, so a malformed order leaves the screen
                             // unchanged.
                             Log.i("adad","" + e.getMessage());
                        }


                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Builds the same path as loadOrders, so the listener registered there is the one removed.
        FirebaseDatabase.getInstance().getReference().child("product_orders").child(mOrderId).removeEventListener(mOrderListener);
    }

    private void settingData() {

        // The counts pass through removePoint, while the cost is shown as stored with only a "$"
        // prefix.
        txtViewTotalAdults.setText(HelperClass.removePoint(mOrderModel.getTotalAdults()));
        txtVIewTotalEpd.setText(HelperClass.removePoint(mOrderModel.getTotalEpd()));
        txtVIewTotalCost.setText("$" + mOrderModel.getTotalCost());
        txtVIewTotalEquipment.setText(HelperClass.removePoint(mOrderModel.getTotalEquipment()));
        txtVIewTotalPuppies.setText(HelperClass.removePoint(mOrderModel.getTotalPuppies()));

    }

    /**
     * Dispatches each ordered product by its type. "Equipments" and "EPD" are read from a
     * top-level node named after the type, and "Adult" and "Puppy" from Posts. Any other type is
     * skipped and never shows. For example, type "EPD" with key k1 reads EPD/k1.
     */
    private void loadProductDetails() {

        ArrayList<OrderProductModel> orderProductModel = mOrderModel.getOrderProductModel();
        // A changed order loads its products again, so the earlier ones are dropped first.
        mEquipmentModelsList.clear();

        for (int i = 0; i < orderProductModel.size(); i++) {

            OrderProductModel oModel = orderProductModel.get(i);

            if (oModel.getType().equals("Equipments") || oModel.getType().equals("EPD")) {

                getCartProductDetails(oModel);
            } else if (oModel.getType().equals("Adult") || oModel.getType().equals("Puppy")) {

                getPosts(oModel);
            }

        }


    }

    /**
     * One-shot read of the product node at type/key. It turns the node into an EquipmentModel
     * carrying the ordered quantity.
     */
    private void getCartProductDetails(OrderProductModel oModel) {

        FirebaseDatabase.getInstance().getReference().child(oModel.getType())
                .child(oModel.getKey())

                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        try {

                            String cost = "";
                            String title = "";
                            List<DataModel> mDataModelList = new ArrayList<>();

                            if (dataSnapshot != null && dataSnapshot.getValue() != null) {

                                // cost and title are required. If either is missing, toString
                                // throws and the empty catch below skips this product without any
                                // trace.
                                cost = dataSnapshot.child("cost").getValue().toString();
                                title = dataSnapshot.child("title").getValue().toString();


                                // Without a Data child no EquipmentModel is added, so this product
                                // never shows.
                                if (dataSnapshot.hasChild("Data")) {

                                    for (DataSnapshot dataSnapshot1 : dataSnapshot.child("Data").getChildren()) {


                                        // getValue with a class returns null for an absent field
                                        // instead of throwing, so an incomplete media entry is
                                        // still added.
                                        String link = dataSnapshot1.child("link").getValue(String.class);
                                        String type = dataSnapshot1.child("type").getValue(String.class);
                                        Long uploadedAt = dataSnapshot1.child("uploaded_at").getValue(Long.class);

                                        DataModel model = new DataModel(link, type, uploadedAt);
                                        mDataModelList.add(model);

                                    }

                                    EquipmentModel equipmentModel = new EquipmentModel();
                                    equipmentModel.setCost(cost);
                                    equipmentModel.setTitle(title);
                                    equipmentModel.setDataModels(mDataModelList);
                                    // The quantity comes from the order entry, not from the
                                    // product node.
                                    equipmentModel.setQuantity(oModel.getQuantity());
                                    mEquipmentModelsList.add(equipmentModel);


                                    // Results arrive in any order and some may be skipped, so the
                                    // adapter is refreshed on each one.
                                    mAdapter.setList(mEquipmentModelsList);

                                }


                            }

                        } catch (Exception e) {


                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * One-shot read of Posts/key for an adult or a puppy. The dog name becomes the row title and
     * the order entry supplies the quantity.
     */
    private void getPosts(OrderProductModel oModel) {

        FirebaseDatabase.getInstance().getReference().child("Posts").child(oModel.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    String id = dataSnapshot.getKey();
                    String dog_name = dataSnapshot.child("dog_name").getValue(String.class);
                    String description = dataSnapshot.child("description").getValue(String.class);
                    String dog_breed = dataSnapshot.child("dog_breed").getValue(String.class);
                    String dog_type = dataSnapshot.child("dog_type").getValue(String.class);
                    // Unboxing to long throws when created_at is absent, so such a post is skipped
                    // with a printed stack trace.
                    long created_at = dataSnapshot.child("created_at").getValue(Long.class);
                    String cost = "";

                    List<DataModel> mDataList = new ArrayList<>();


                    // Unlike getCartProductDetails, a post without Data is still added, with an
                    // empty media list.
                    for (DataSnapshot snapshot : dataSnapshot.child("Data").getChildren()) {

                        String link = snapshot.child("link").getValue(String.class);
                        String type = snapshot.child("type").getValue(String.class);
                        Long uploadedAt = snapshot.child("uploaded_at").getValue(Long.class);

                        DataModel model = new DataModel(link, type, uploadedAt);
                        mDataList.add(model);
                    }

                    // Read after the media loop; a missing cost throws here and the post is not
                    // added.
                    cost = dataSnapshot.child("cost").getValue().toString();

                    EquipmentModel equipmentModel = new EquipmentModel();
                    equipmentModel.setCost(cost);
                    equipmentModel.setTitle(dog_name);
                    equipmentModel.setDataModels(mDataList);
                    equipmentModel.setQuantity(oModel.getQuantity());

                    mEquipmentModelsList.add(equipmentModel);

                    mAdapter.setList(mEquipmentModelsList);

                } catch (Exception e) {

                    e.printStackTrace();
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    private void settingRecyclerView() {
        mAdapter = new OrderDetailAdapter(OrderDetailActivity.this);
        // A vertical linear list; its items arrive later from the product callbacks through
        // setList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recViewOrders.setLayoutManager(layoutManager);
        recViewOrders.setItemAnimator(new DefaultItemAnimator());
        recViewOrders.setAdapter(mAdapter);

    }
}
