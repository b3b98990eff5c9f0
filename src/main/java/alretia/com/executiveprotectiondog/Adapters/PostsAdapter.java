package alretia.com.executiveprotectiondog.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import alretia.com.executiveprotectiondog.MainActivity;
import alretia.com.executiveprotectiondog.Models.PostsModel;

/**
 * RecyclerView adapter for dog posts. Each row shows the first media image, dog name, breed and
 * cost; a tap opens the post through MainActivity.
 */
public class PostsAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    List<PostsModel> list;
    Context context;

    /**
     * The list is held by reference; the fragment refills it and notifies the adapter.
     */
    public PostsAdapter(List<PostsModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ProductViewHolder(this.context, viewGroup);
    }

    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final PostsModel model = this.list.get(position);
        holder.bind(model.getDog_name(), model.getCost(), model.getData());
        holder.subtitle.setVisibility(View.VISIBLE);
        holder.subtitle.setText(model.getDog_breed());
        holder.root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.getMainActivity().goToPostDetail(model);
            }
        });
    }

    public int getItemCount() {
        return this.list.size();
    }
}
