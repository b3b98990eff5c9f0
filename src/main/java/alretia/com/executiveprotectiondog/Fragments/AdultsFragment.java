/*
 * Shows every entry under "Posts" in the Firebase Realtime Database whose dog_type is "Adult" as a
 * vertical list. onCreateView builds the RecyclerView around postModels and then calls getPosts,
 * which attaches a value listener. Each delivery empties postModels, refills it from the snapshot
 * and tells the adapter to redraw. The listener is kept in a field so onDestroyView can detach it
 * from the same path.
 */
package alretia.com.executiveprotectiondog.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import alretia.com.executiveprotectiondog.Adapters.PostsAdapter;
import alretia.com.executiveprotectiondog.Models.DataModel;
import alretia.com.executiveprotectiondog.Models.PostsModel;
import alretia.com.executiveprotectiondog.R;

public class AdultsFragment extends Fragment {

  /**
   * Written only by the listener callback, which clears it first, so it always mirrors the latest
   * snapshot instead of piling up entries.
   */
  List<PostsModel> postModels = new ArrayList<>();
  PostsAdapter postsAdapter;
  RecyclerView postsRecycler;
  ProgressBar progressBar;
  ValueEventListener postsListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_adults, container, false);
    postsRecycler = view.findViewById(R.id.postsRecyclerAdults);
    postsAdapter = new PostsAdapter(postModels, getContext());
    postsRecycler.setAdapter(postsAdapter);
    postsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    progressBar = view.findViewById(R.id.progressBar);

    // Called after the adapter and progress bar are assigned, because the callback uses both.
    getPosts();
    return view;
  }

  // The listener is added with each new view, so it is removed with that view.
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The listener is removed through a reference to the same "Posts" path that getPosts uses, so
    // changing one path string without the other would leave it attached.
    FirebaseDatabase.getInstance().getReference().child("Posts").removeEventListener(postsListener);
  }

  private void getPosts() {
    // The database calls onDataChange once with the whole "Posts" subtree when it is available,
    // and again after every change anywhere under it.
    postsListener = FirebaseDatabase.getInstance().getReference().child("Posts").addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        postModels.clear();
        for (DataSnapshot ds : dataSnapshot.getChildren()) {
          // Every field is read before the type check, so a post of any type that fails here is
          // skipped by the catch below.
          try {
            String postId = ds.getKey();
            String dogName = ds.child("dog_name").getValue(String.class);
            String description = ds.child("description").getValue(String.class);
            String dogBreed = ds.child("dog_breed").getValue(String.class);
            String dogType = ds.child("dog_type").getValue(String.class);
            // Unboxing into a primitive long throws if created_at is absent, so such a post is
            // dropped.
            long created_at = ds.child("created_at").getValue(Long.class);
            // The cost is kept as text whatever its stored type, so a stored number 150 becomes
            // "150". A missing cost throws and drops the post.
            String cost = ds.child("cost").getValue().toString();
            // This is an exact, case-sensitive match, so values such as "adult" are left out.
            if (dogType != null && dogType.equals("Adult")) {
              /// Getting data
              List<DataModel> dataList = new ArrayList<DataModel>();
              // With no "Data" child the loop does not run and the post gets an empty media list.
              // One item without uploaded_at throws and drops the whole post.
              for (DataSnapshot dataSnapshot1 : ds.child("Data").getChildren()) {
                String link = dataSnapshot1.child("link").getValue(String.class);
                String type = dataSnapshot1.child("type").getValue(String.class);
                long uploaded_at = dataSnapshot1.child("uploaded_at").getValue(Long.class);
                dataList.add(new DataModel(link, type, uploaded_at));
              }
              PostsModel postsModel = new PostsModel(postId, dogName, description, dogBreed, dogType, created_at, dataList);
              postsModel.setCost(cost);
              postModels.add(postsModel);
            }
          } catch (Exception exception) {
            exception.printStackTrace();
          }
        }
        Log.v("DataIsHereHome__", "Size: " + postModels.size());
        // The bar is hidden after the first delivery and stays hidden, even when later deliveries
        // are empty.
        progressBar.setVisibility(View.GONE);
        postsAdapter.notifyDataSetChanged();
      }

      @Override
      public void onCancelled(@NonNull DatabaseError databaseError) {

      }
    });
  }
}
