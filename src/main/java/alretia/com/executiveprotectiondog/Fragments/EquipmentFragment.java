/*
 * Lists every child of the "Equipments" node in the Firebase Realtime Database as equipment cards.
 * onCreateView finds the views, builds the adapter over equipmentModelList and then starts
 * getEquipments. That order matters because the listener callback uses the adapter and the
 * progress bar. Each delivery replaces the list contents and redraws. onDestroyView removes the
 * listener from the same path.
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

public class EquipmentFragment extends Fragment {

  private View fragmentView;
  private Context context;
  /**
   * Shared by the adapter and the listener callback; each delivery clears it before adding items,
   * so it never holds stale entries.
   */
  private List<EquipmentModel> equipmentModelList = new ArrayList<>();
  private EquipmentAdapter equipmentAdapter;
  private RecyclerView recyclerView_Equipments;
  private ProgressBar progressBar;
  private ValueEventListener equipmentsListener;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    fragmentView = inflater.inflate(R.layout.fragment_equipment, container, false);
    context = getActivity();
    // Must precede setupRecyclerView, which needs the RecyclerView found here.
    linkViews();
    setupRecyclerView();
    // Started after setup, since its callback hides progressBar and notifies equipmentAdapter.
    getEquipments();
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
    // The "Equipments" path must stay identical to the one in getEquipments, or the listener would
    // not be the one detached here.
    FirebaseDatabase.getInstance().getReference().child("Equipments").removeEventListener(equipmentsListener);
  }

  private void getEquipments() {
    // The database delivers the whole "Equipments" subtree to onDataChange once, then again after
    // every change under it.
    equipmentsListener = FirebaseDatabase.getInstance().getReference().child("Equipments").addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        equipmentModelList.clear();
        for (DataSnapshot ds : dataSnapshot.getChildren()) {
          try {
            String equipment_id = ds.getKey();
            String title = ds.child("title").getValue(String.class);
            String description = ds.child("description").getValue(String.class);
            // A missing cost throws and the item is skipped. Otherwise any stored type is turned
            // into text, so a number 75 becomes "75".
            String cost = ds.child("cost").getValue().toString();
            // Read as a boxed Long, so a missing created_at passes null on instead of throwing.
            Long created_at = ds.child("created_at").getValue(Long.class);
            Log.v("GettingEquipments", "Title: " + title);

            /// Getting data
             List<DataModel> dataList = new ArrayList<DataModel>();
              // Without a "Data" child the item keeps an empty media list.
              if (ds.hasChild("Data")){
                for (DataSnapshot dataSnapshot1 : ds.child("Data").getChildren()) {
                  String link = dataSnapshot1.child("link").getValue(String.class);
                  String type = dataSnapshot1.child("type").getValue(String.class);
                  // A boxed Long, so a media entry lacking uploaded_at is still added, with null
                  // for that field.
                  Long uploaded_at = dataSnapshot1.child("uploaded_at").getValue(Long.class);
                  dataList.add(new DataModel(link, type, uploaded_at));
                }
              }


            EquipmentModel equipmentModel = new EquipmentModel(equipment_id, title, description, cost, created_at, dataList);
            equipmentModelList.add(equipmentModel);
          } catch (Exception e) {
            e.printStackTrace();
            // Appending "" keeps the log call working when the message is null.
            Log.i("Exception_EQ",e.getMessage()+"");
          }
        }
        Log.v("GettingEquipments", "Size: " + equipmentModelList.size());
        // The bar is hidden on the first delivery, even when the list is empty, and is not shown
        // again.
        progressBar.setVisibility(View.GONE);
        equipmentAdapter.notifyDataSetChanged();

      }

      @Override
      public void onCancelled(@NonNull DatabaseError databaseError) {

      }
    });
  }

  private void setupRecyclerView() {
    // The third argument matches the database path this fragment reads.
    equipmentAdapter = new EquipmentAdapter(equipmentModelList,getContext(), "Equipments");
    recyclerView_Equipments.setAdapter(equipmentAdapter);
    recyclerView_Equipments.setLayoutManager(new LinearLayoutManager(getContext()));
    progressBar = fragmentView.findViewById(R.id.progressBar);
  }

}
