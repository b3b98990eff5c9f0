/*
 * Lists every child of the "EPD" node in the Firebase Realtime Database as equipment cards.
 * onCreateView inflates the layout and then runs linkViews, setupRecyclerView and loadEpdData in
 * that order. Each step needs the views or the adapter prepared by the step before it. The value
 * listener rebuilds equipmentModelList on each delivery and redraws the adapter. onDestroyView
 * detaches that listener.
 */
package alretia.com.executiveprotectiondog.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import alretia.com.executiveprotectiondog.Adapters.EquipmentAdapter;
import alretia.com.executiveprotectiondog.Models.DataModel;
import alretia.com.executiveprotectiondog.Models.EquipmentModel;
import alretia.com.executiveprotectiondog.R;

public class EpdFragment extends Fragment {

  private View fragmentView;
  private Context context;
  /**
   * The callback clears and refills this list, the same list object the adapter was given in
   * setupRecyclerView.
   */
  private List<EquipmentModel> equipmentModelList = new ArrayList<>();
  private EquipmentAdapter equipmentAdapter;
  private RecyclerView recyclerView_Equipments;
  private ProgressBar progressBar;
  private ValueEventListener epdListener;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    fragmentView = inflater.inflate(R.layout.fragment_epd, container, false);
    context = getActivity();
    // Must run before setupRecyclerView, which sets an adapter on the RecyclerView found here.
    linkViews();
    setupRecyclerView();
    // Runs last, because the callback touches progressBar and equipmentAdapter.
    loadEpdData();
    return fragmentView;
  }

  private void linkViews() {
    recyclerView_Equipments = fragmentView.findViewById(R.id.recyclerView_Equipments);
    progressBar = fragmentView.findViewById(R.id.progressBar);
  }

  // The listener is added with each new view, so it is removed with that view.
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Uses the same "EPD" path as loadEpdData, so that the listener added there is the one
    // removed.
    FirebaseDatabase.getInstance().getReference().child("EPD").removeEventListener(epdListener);
  }

  private void loadEpdData() {
    // onDataChange fires once with the current "EPD" subtree and again after every change under
    // it.
    epdListener = FirebaseDatabase.getInstance().getReference().child("EPD").addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        equipmentModelList.clear();
        for (DataSnapshot ds : dataSnapshot.getChildren()) {
          try {
            String equipment_id = ds.getKey();
            String title = ds.child("title").getValue(String.class);
            String description = ds.child("description").getValue(String.class);
            // A missing cost throws and the catch skips that item. Otherwise the value becomes its
            // text form, so a stored number 40 becomes "40".
            String cost = ds.child("cost").getValue().toString();
            // Kept as a boxed Long, so an absent created_at becomes null instead of throwing.
            Long created_at = ds.child("created_at").getValue(Long.class);
            Log.v("GettingEquipments", "Title: " + title);

            /// Getting data
            List<DataModel> dataList = new ArrayList<DataModel>();
            // Items without a "Data" child keep an empty media list.
            if (ds.hasChild("Data")) {
              for (DataSnapshot dataSnapshot1 : ds.child("Data").getChildren()) {
                String link = dataSnapshot1.child("link").getValue(String.class);
                String type = dataSnapshot1.child("type").getValue(String.class);
                // A boxed Long again, so a media entry without uploaded_at is still added, with
                // null for that field.
                Long uploaded_at = dataSnapshot1.child("uploaded_at").getValue(Long.class);
                dataList.add(new DataModel(link, type, uploaded_at));
              }
            }
            EquipmentModel equipmentModel = new EquipmentModel(equipment_id, title, description, cost, created_at, dataList);
            equipmentModelList.add(equipmentModel);
          } catch (Exception e) {
            e.printStackTrace();
            // The empty string is appended so that a null message still logs as text.
            Log.i("Exception_EQ", e.getMessage() + "");
          }
        }
        Log.v("GettingEquipments", "Size: " + equipmentModelList.size());
        // The bar is hidden after the first delivery and is not shown again later.
        progressBar.setVisibility(View.GONE);
        equipmentAdapter.notifyDataSetChanged();

      }

      @Override
      public void onCancelled(@NonNull DatabaseError databaseError) {

      }
    });
  }

  private void setupRecyclerView() {
    // The second argument is the same path name this fragment reads, "EPD".
    equipmentAdapter = new EquipmentAdapter(equipmentModelList, getContext(), "EPD");
    recyclerView_Equipments.setAdapter(equipmentAdapter);
    recyclerView_Equipments.setLayoutManager(new LinearLayoutManager(getContext()));
    progressBar = fragmentView.findViewById(R.id.progressBar);
  }
}
