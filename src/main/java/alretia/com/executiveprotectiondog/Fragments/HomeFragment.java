/*
 * Shows every entry under "AdminTextPosts" in the Firebase Realtime Database, without filtering,
 * as a vertical list. onCreateView wires the RecyclerView to postModels and then calls getPosts,
 * whose value listener empties and refills postModels on each delivery before redrawing. The
 * listener is stored so onDestroyView can detach it from the same path.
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

import alretia.com.executiveprotectiondog.Adapters.AdminTextAdapter;
import alretia.com.executiveprotectiondog.Models.AdminTextModel;
import alretia.com.executiveprotectiondog.Models.DataModel;
import alretia.com.executiveprotectiondog.R;

public class HomeFragment extends Fragment {

  /**
   * The callback clears this list on each delivery, then refills it, so it matches the latest
   * snapshot.
   */
  List<AdminTextModel> postModels = new ArrayList<>();
  AdminTextAdapter postsAdapter;
  RecyclerView postsRecycler;
  ProgressBar progressBar;
  ValueEventListener postsListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    postsRecycler = view.findViewById(R.id.postsRecyclerMain);
    postsAdapter = new AdminTextAdapter(postModels, getContext());
    postsRecycler.setAdapter(postsAdapter);
    postsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    progressBar = view.findViewById(R.id.progressBar);

    // Called only after postsAdapter and progressBar exist, since the callback uses both.
    getPosts();
    return view;
  }

  // The listener is added with each new view, so it is removed with that view.
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Uses the same "AdminTextPosts" path as getPosts, so the listener added there is the one
    // removed.
    FirebaseDatabase.getInstance().getReference().child("AdminTextPosts").removeEventListener(postsListener);
  }

  private void getPosts() {
    // onDataChange receives the whole "AdminTextPosts" subtree once, then again after every change
    // under it.
    postsListener = FirebaseDatabase.getInstance().getReference().child("AdminTextPosts").addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        postModels.clear();
        for (DataSnapshot ds : dataSnapshot.getChildren()) {
          try {
            String postId = ds.getKey();
            String title = ds.child("title").getValue(String.class);
            String description = ds.child("description").getValue(String.class);
            // Unboxing into a primitive long throws when created_at is absent, and the catch below
            // then skips that post.
            long created_at = ds.child("created_at").getValue(Long.class);
            /// Getting data
            List<DataModel> dataList = new ArrayList<DataModel>();
            // A post with no "Data" child still appears, with an empty media list.
            if (ds.hasChild("Data")) {
              for (DataSnapshot dataSnapshot1 : ds.child("Data").getChildren()) {
                String link = dataSnapshot1.child("link").getValue(String.class);
                String type = dataSnapshot1.child("type").getValue(String.class);
                // One media entry without uploaded_at throws here and drops the whole post, not
                // just that entry.
                long uploaded_at = dataSnapshot1.child("uploaded_at").getValue(Long.class);
                dataList.add(new DataModel(link, type, uploaded_at));
              }
            }

            postModels.add(new AdminTextModel(postId, title, description, created_at, dataList));
          } catch (Exception exception) {
            exception.printStackTrace();
          }
        }
        Log.v("DataIsHereHome__", "Size: " + postModels.size());
        // The bar is hidden after the first delivery and stays hidden.
        progressBar.setVisibility(View.GONE);
        postsAdapter.notifyDataSetChanged();
      }

      @Override
      public void onCancelled(@NonNull DatabaseError databaseError) {

      }
    });
  }
}
