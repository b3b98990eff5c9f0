/*
 * Lists the signed-in user's cart and places an order from it. A listener on cart_products/<uid>
 * rebuilds mCartModelList on every snapshot. loadProductDetails then makes one single-shot read
 * per entry, and each reply appends a joined entry to mFinalCartList and refreshes the adapter.
 * Checkout totals quantities and cost from mFinalCartList and writes a product_orders record. It
 * then files that record under orders for the admin and the user, posts a chat message and
 * notification, removes the ordered entries from the cart and opens the admin chat.
 */
package alretia.com.executiveprotectiondog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alretia.com.executiveprotectiondog.Adapters.CartProductAdapter;
import alretia.com.executiveprotectiondog.Helper.HelperClass;
import alretia.com.executiveprotectiondog.Models.CartCompleteModel;
import alretia.com.executiveprotectiondog.Models.CartModel;
import alretia.com.executiveprotectiondog.Models.ChatMessageModel;
import alretia.com.executiveprotectiondog.Models.DataModel;
import alretia.com.executiveprotectiondog.Models.EquipmentModel;

/**
 * One onClick serves both the back image and the checkout button; the two are told apart by view
 * id.
 */
public class CartProductsActivity extends AppCompatActivity implements View.OnClickListener {

    private static  String TAG =  "CartProductActivity__";
    private CartProductAdapter mAdapter;

    /**
     * Raw entries from the latest cart snapshot, each with key, type, quantity and time. Checkout
     * is allowed whenever this list is non-empty, even before any details have arrived.
     */
    private ArrayList<CartModel>  mCartModelList = new ArrayList<>();
    /**
     * Cart entries joined with their loaded product details, one element per successful detail
     * reply. This list alone feeds the totals, the adapter and the contents of an order.
     */
    private ArrayList<CartCompleteModel> mFinalCartList = new ArrayList<>();
    /**
     * Kept so that onDestroy can detach the same listener that loadCartProducts attached.
     */
    private ValueEventListener mCartListener;
    /**
     * Filled by calculateTotalCost before each checkout dialog and reused unchanged by placeOrder.
     */
    private Double mTotalPuppies = 0.0,mTotalAdults =  0.0, mTotalEPD = 0.0, mTotalEquipment =0.0 , mTotalCost = 0.0;

    @BindView(R.id.btn_check_out)   Button btnCheckOut;
    @BindView(R.id.recyclerViewCart) RecyclerView recyclerViewCart;
    @BindView(R.id.appBarLayout)   AppBarLayout appBarLayout;
    @BindView(R.id.toolBar)    Toolbar toolBar;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.cardView_no_prduct)  CardView cardViewNoPrduct;
    @BindView(R.id.imgView_back)   ImageView imgViewBack;
    @BindView(R.id.txtViewNoCart)   TextView txtViewNoCart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_products);
        // Binding must come before the calls below, since every one of them touches the @BindView
        // fields.
        ButterKnife.bind(this);
        init();
        // The adapter has to exist before loadCartProducts runs, because the detail replies call
        // mAdapter.setData.
        settingRecyclerView();
        loadCartProducts();
        settingListener();
    }

    private void settingListener() {
        imgViewBack.setOnClickListener(this);
        btnCheckOut.setOnClickListener(this);
    }

    private void settingRecyclerView() {
        mAdapter = new CartProductAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewCart.setLayoutManager(layoutManager);
        recyclerViewCart.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCart.setAdapter(mAdapter);
    }
    private void init() {
    }

    private void loadCartProducts() {
      showProgressBar();
      // This listener stays attached until onDestroy, so any later change under the user's cart,
      // including the removal after an order, runs onDataChange again and rebuilds both lists
      // from scratch.
      mCartListener = FirebaseDatabase.getInstance().getReference().child("cart_products")
              .child(FirebaseAuth.getInstance().getUid())
              .addValueEventListener(new ValueEventListener() {
                  @Override
                  public void onDataChange(@NonNull DataSnapshot snapshot) {
                      // Both lists restart empty on every snapshot; the joined list then refills
                      // only as the new detail reads reply.
                      mCartModelList.clear();
                      mFinalCartList.clear();
                      try {
                          if (snapshot != null && snapshot.getValue() != null) {
                              for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                                  // A child missing quantity, time or product_type yields a null
                                  // value, so toString throws. The catch below then shows the
                                  // empty-cart card for the whole cart.
                                  String quantity = snapshot1.child("quantity").getValue().toString();
                                  String time =  snapshot1.child("time").getValue().toString();
                                  String productKey = snapshot1.getKey();
                                  String productType = snapshot1.child("product_type").getValue().toString();
                                  CartModel cartModel = new CartModel(quantity,time);
                                  cartModel.setProductType(productType);
                                  cartModel.setProductKey(productKey);
                                  mCartModelList.add(cartModel);
                              }
                              // A non-null value with no children leaves the list empty, and that
                              // case shows the empty-cart card.
                              if (mCartModelList.size() != 0){
                                  loadProductDetails();
                              } else {
                                  hideProgressBar();
                                  cardViewNoPrduct.setVisibility(View.VISIBLE);
                              }
                          } else {
                              hideProgressBar();
                              cardViewNoPrduct.setVisibility(View.VISIBLE);
                          }
                      } catch (Exception e){
                            hideProgressBar();
                            cardViewNoPrduct.setVisibility(View.VISIBLE);
                      }
                  }

                  @Override
                  public void onCancelled(@NonNull DatabaseError error) {
                      hideProgressBar();
                      cardViewNoPrduct.setVisibility(View.VISIBLE);
                  }
              });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FirebaseDatabase.getInstance().getReference().child("cart_products")
                .child(FirebaseAuth.getInstance().getUid()).removeEventListener(mCartListener);
    }

    private void loadPostProduct() {

    }

    /**
     * Routes each cart entry by its product_type. "Equipments" and "EPD" are read from the node
     * named by the type, and "Adult" and "Puppy" from Posts. Any other type is skipped, so it
     * never reaches mFinalCartList, the totals or an order.
     */
    private void loadProductDetails() {
        for (int i = 0; i < mCartModelList.size(); i++) {
            CartModel cartModel = mCartModelList.get(i);
            if (cartModel.getProductType().equals("Equipments") || cartModel.getProductType().equals("EPD")){
                getCartProductDetails(cartModel);
            }
            else if (cartModel.getProductType().equals("Adult") || cartModel.getProductType().equals("Puppy")){
                getPosts(cartModel);
            }
        }
    }

    /**
     * Reads one product once from the node named by the entry's type; for example, type "EPD" with
     * key k reads EPD/k. The product is added to mFinalCartList with its cost, title and media
     * list.
     */
    private void getCartProductDetails(CartModel cartModel) {
        FirebaseDatabase.getInstance().getReference().child(cartModel.getProductType())
                .child(cartModel.getProductKey())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        try {
                            if (snapshot != null && snapshot.getValue() != null) {
                                String cost = snapshot.child("cost").getValue().toString();
                                String title = snapshot.child("title").getValue().toString();
                                List<DataModel> dataModels = new ArrayList<>();
                                // A product without a Data child is not added, and the progress
                                // bar is left as it was.
                                if (snapshot.hasChild("Data")) {
                                    for (DataSnapshot snapshot1 : snapshot.child("Data").getChildren()) {
                                        String link = snapshot1.child("link").getValue(String.class);
                                        String type = snapshot1.child("type").getValue(String.class);
                                        // uploaded_at is unboxed to a long, so a missing value
                                        // throws and ends in the catch below.
                                        long uploadedAt = snapshot1.child("uploaded_at").getValue(Long.class);
                                        dataModels.add(new DataModel(link, type, uploadedAt));
                                    }
                                    EquipmentModel equipmentModel = new EquipmentModel();
                                    equipmentModel.setCost(cost);
                                    equipmentModel.setTitle(title);
                                    equipmentModel.setDataModels(dataModels);
                                    // The joined entry keeps the cart's quantity and type next to
                                    // the product's cost, which calculateTotalCost multiplies.
                                    mFinalCartList.add(new CartCompleteModel(cartModel, equipmentModel));
                                    // The replies come in any order and some may never add an
                                    // entry, so the list is handed to the adapter on each one.
                                    mAdapter.setData(mFinalCartList);
                                    hideProgressBar();
                                }
                            }
                        } catch (Exception e){
                            // A failure on one product shows the empty-cart card, even though
                            // other products may still load and appear.
                            hideProgressBar();
                            cardViewNoPrduct.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        hideProgressBar();
                        cardViewNoPrduct.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == imgViewBack.getId()){
            finish();
        } else if (id == btnCheckOut.getId()){
            // The check uses the raw cart list, so the dialog can open before every detail has
            // loaded; the totals then cover only entries already in mFinalCartList.
            if (mCartModelList.size() != 0){
                showCheckOutDialog();
            } else{
                HelperClass.createToast(this,"No product in the cart");
            }
        }
    }

    /**
     * Totals are computed first, so the dialog shows figures for the entries loaded at this
     * moment.
     */
    private void showCheckOutDialog() {
        calculateTotalCost();
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myDialog));
        final View view = getLayoutInflater().inflate(R.layout.dialog_check_out , null);
        builder.setView(view);
        AlertDialog dialogWindow = builder.create();
        dialogWindow.setCancelable(true);
        dialogWindow.show();
        Window dialogWindow1 = dialogWindow.getWindow();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialogWindow1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //getting references
        TextView txtView_total_adults = view.findViewById(R.id.txtView_total_adults);
        TextView txtVIew_total_puppies = view.findViewById(R.id.txtVIew_total_puppies);
        TextView txtVIew_total_epd = view.findViewById(R.id.txtVIew_total_epd);
        TextView txtVIew_total_equipment = view.findViewById(R.id.txtVIew_total_equipment);
        TextView txtView_totalCost = view.findViewById(R.id.txtView_totalCost);
        Button txtView_placeOrder = view.findViewById(R.id.txtView_placeOrder);

        // The totals are Doubles, so they print with a decimal; for example, 2 adults shows as
        // "2.0".
        txtView_total_adults.setText(""+mTotalAdults);
        txtVIew_total_puppies.setText(""+mTotalPuppies);
        txtVIew_total_epd.setText(""+mTotalEPD);
        txtVIew_total_equipment.setText(""+mTotalEquipment);
        // For example, a total of 1500.0 is shown as "$1500.0".
        txtView_totalCost.setText("$"+mTotalCost);
        txtView_placeOrder.setOnClickListener(v -> {
            // The dialog closes before the order writes start, so one tap leads to one placeOrder
            // call.
            dialogWindow.dismiss();
            placeOrder();
        });
    }

    /**
     * First writes the five totals as strings under product_orders/<key>. Only after that write
     * succeeds does it add the product keys, the order index entries, the chat message and the
     * cart removal.
     */
    private void placeOrder() {
      DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("product_orders");
      // This time-based key is also the value stored in the orders index and the order id in the
      // chat message.
      String key = String.valueOf(System.currentTimeMillis());
      HashMap<String, String> hashMap = new HashMap<>();
      hashMap.put("total_adults", String.valueOf(mTotalAdults));
      hashMap.put("total_puppies", String.valueOf( mTotalPuppies));
      hashMap.put("total_epd", String.valueOf(mTotalEPD));
      hashMap.put("total_equipment", String.valueOf(mTotalEquipment));
      hashMap.put("total_cost", String.valueOf(mTotalCost));
      reference.child(key).setValue(hashMap).addOnSuccessListener(new OnSuccessListener<Void>() {
          @Override
          public void onSuccess(Void aVoid) {
              HashMap<String, Object> ordered = new HashMap<>();
              for (CartCompleteModel cartCompleteModel : mFinalCartList) {
                  // Each ordered key maps to null, and updateChildren deletes children whose value
                  // is null. One update below therefore removes every ordered product from the
                  // cart.
                  ordered.put(cartCompleteModel.getCartModel().getProductKey(), null);
                  HashMap<String, String> hashMap = new HashMap<>();
                  hashMap.put("quantity", cartCompleteModel.getCartModel().getQuantity());
                  hashMap.put("type", cartCompleteModel.getCartModel().getProductType());
                  // Each product is stored under product_keys/<productKey> inside the order, with
                  // its cart quantity and type.
                  reference.child(key).child("product_keys")
                          .child(cartCompleteModel.getCartModel().getProductKey())
                          .setValue(hashMap);
              }
              DatabaseReference reference2 = FirebaseDatabase.getInstance().getReference().child("orders");
              // push() generates a new unique key on the client. The same id files the order under
              // both "admin" and the user, each pointing to the same product_orders key.
              String orderId = reference2.push().getKey();
              reference2.child("admin").child(orderId).setValue(key);
              reference2.child(FirebaseAuth.getInstance().getUid()).child(orderId).setValue(key);
              HelperClass.createToast(CartProductsActivity.this,"Order placed successfully");
              sendMessage(key);
              // Only the ordered entries leave the cart; one whose details had not loaded stays.
              // The change triggers the cart listener, which then shows what is left.
              FirebaseDatabase.getInstance().getReference().child("cart_products").child(FirebaseAuth.getInstance().getUid()).updateChildren(ordered);
              // The chat opens and this screen finishes without waiting for the writes above to
              // complete.
              startActivity(new Intent(CartProductsActivity.this, ChatWithAdminActivity.class));
              finish();
          }
      }).addOnFailureListener(e -> {
          // On failure nothing else is written, the cart keeps its entries, and the exception
          // message is shown.
          HelperClass.createToast(CartProductsActivity.this,""+e.getMessage());
      });
    }


    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Reads one dog post once from Posts/<productKey> and adds it, with dog_name as the title and
     * the post's own cost. Unlike getCartProductDetails it needs no Data child. A failure here is
     * only logged, and the list, card and progress bar stay as they were.
     */
    private void getPosts(CartModel cartModel) {
        FirebaseDatabase.getInstance().getReference().child("Posts")
                .child(cartModel.getProductKey())
                .addListenerForSingleValueEvent(new  ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        try {
                            String key = dataSnapshot.getKey();
                            String dog_name = dataSnapshot.child("dog_name").getValue(String.class);
                            String description = dataSnapshot.child("description").getValue(String.class);
                            String dog_breed = dataSnapshot.child("dog_breed").getValue(String.class);
                            String dog_type = dataSnapshot.child("dog_type").getValue(String.class);
                            // created_at is unboxed to a long, so a missing value throws into the
                            // catch below.
                            long created_at = dataSnapshot.child("created_at").getValue(Long.class);

                            List<DataModel> dataModelList = new ArrayList<>();
                            for (DataSnapshot dataSnapshot1 : dataSnapshot.child("Data").getChildren()) {
                                String link = dataSnapshot1.child("link").getValue(String.class);
                                String type = dataSnapshot1.child("type").getValue(String.class);
                                long uploaded_at = dataSnapshot1.child("uploaded_at").getValue(Long.class);
                                dataModelList.add(new DataModel(link, type , uploaded_at));
                            }

                            // A missing cost makes getValue() null, so toString throws before the
                            // entry is added.
                            String cost = dataSnapshot.child("cost").getValue().toString();
                            EquipmentModel posts = new EquipmentModel();
                            posts.setCost(cost);
                            posts.setTitle(dog_name);
                            posts.setDataModels(dataModelList);
                            mFinalCartList.add(new CartCompleteModel(cartModel, posts));
                            // As in getCartProductDetails, the adapter is updated on each reply.
                            mAdapter.setData(mFinalCartList);
                            hideProgressBar();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i(TAG, "Exception......." + e.getMessage());
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.i(TAG, "Exception......." + databaseError.getMessage());
                    }
                });
    }

    /**
     * Each entry adds its quantity to its type's total and quantity times cost to mTotalCost. For
     * example, 2 "Puppy" at "500" and 1 "Equipments" at "40" give mTotalPuppies 2.0,
     * mTotalEquipment 1.0 and mTotalCost 1040.0. Quantity and cost must parse as numbers, or
     * parseDouble throws.
     */
    private void calculateTotalCost() {
        // Resetting first stops a second checkout from adding onto the totals of the first.
        mTotalPuppies = 0.0;
        mTotalAdults = 0.0;
        mTotalEPD = 0.0;
        mTotalEquipment = 0.0;
        mTotalCost = 0.0;
        for (CartCompleteModel cartCompleteModel : mFinalCartList) {
            if (cartCompleteModel.getCartModel().getProductType().equals("Adult")) {
               mTotalAdults = mTotalAdults + Double.parseDouble(cartCompleteModel.getCartModel().getQuantity());
               mTotalCost = mTotalCost + (Double.parseDouble(cartCompleteModel.getCartModel().getQuantity()) * Double.parseDouble(cartCompleteModel.getEquipmentModel().getCost()));
            } else if (cartCompleteModel.getCartModel().getProductType().equals("Puppy")){
                mTotalPuppies = mTotalPuppies + Double.parseDouble(cartCompleteModel.getCartModel().getQuantity());
                mTotalCost = mTotalCost + (Double.parseDouble(cartCompleteModel.getCartModel().getQuantity()) * Double.parseDouble(cartCompleteModel.getEquipmentModel().getCost()));
            } else if (cartCompleteModel.getCartModel().getProductType().equals("Equipments")){
                mTotalEquipment = mTotalEquipment + Double.parseDouble(cartCompleteModel.getCartModel().getQuantity());
                mTotalCost = mTotalCost + (Double.parseDouble(cartCompleteModel.getCartModel().getQuantity()) * Double.parseDouble(cartCompleteModel.getEquipmentModel().getCost()));

            } else if (cartCompleteModel.getCartModel().getProductType().equals("EPD")){
                mTotalEPD = mTotalEPD + Double.parseDouble(cartCompleteModel.getCartModel().getQuantity());
                mTotalCost = mTotalCost +  (Double.parseDouble(cartCompleteModel.getCartModel().getQuantity()) * Double.parseDouble(cartCompleteModel.getEquipmentModel().getCost()));
            }
        }
    }
    /**
     * Pushes a chat message carrying the order key into the user's list under Chats/UserChats,
     * then records a notification. Any exception is swallowed, so the rest of placeOrder still
     * runs.
     */
    public void sendMessage(String key) {
        try {
            String name = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
            // getCurrentUser() returns null when no user is signed in, and the resulting exception
            // lands in the empty catch.
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Chats").child("UserChats").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
            ChatMessageModel chatMessage = new ChatMessageModel("Order Placed Tap here to view details",name,"Admin","AdminId", String.valueOf(System.currentTimeMillis()));
            chatMessage.setOrderId(key);
            reference.push().setValue(chatMessage);
            sendNotification("Order Placed Tap here to view details",name);
        } catch (Exception e) {
        }
    }
    /**
     * Builds a notification path from the uid, the user's display name, the fixed admin ids and
     * the message text used as a key. If building it throws, the fixed key "TextMessage" is tried
     * instead. If that also throws, nothing is written.
     */
    private void sendNotification(String message, String userName) {
        DatabaseReference reference;
        try {
            reference = FirebaseDatabase.getInstance().getReference("Notifications").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child(userName).child("AdminId").child("Admin").child(message);
        }
        catch (Exception e) {
            try {
                e.printStackTrace();
                // fall back to a fixed node when the message can't be used as a path
                reference = FirebaseDatabase.getInstance().getReference("Notifications").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child(userName).child("AdminId").child("Admin").child("TextMessage");
            } catch (Exception e1){
               e1.printStackTrace();
               return;
            }
        }
        try {
            // push() only makes a key here. The To, From and Type fields are written beneath it by
            // updateChildren.
            String pushKey = reference.push().getKey();
            HashMap<String, Object> map = new HashMap<>();
            map.put("To","AdminId");
            map.put("From",FirebaseAuth.getInstance().getCurrentUser().getUid());
            map.put("Type","Message");
            reference.child(pushKey).updateChildren(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
