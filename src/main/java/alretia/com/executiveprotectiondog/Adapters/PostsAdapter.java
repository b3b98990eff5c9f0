package alretia.com.executiveprotectiondog.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import alretia.com.executiveprotectiondog.MainActivity;
import alretia.com.executiveprotectiondog.Models.PostsModel;
import alretia.com.executiveprotectiondog.R;

/**
 * RecyclerView adapter for dog posts. Each row shows the first media image, dog name, breed and
 * cost; a tap opens the post through MainActivity.
 */
public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.ViewHolder> {
    List<PostsModel> list;
    Context context;

    /**
     * The list is held by reference; the fragment refills it and notifies the adapter.
     */
    public PostsAdapter(List<PostsModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_product, viewGroup, false));
    }

    public void onBindViewHolder(final ViewHolder holder, int n) {
        final PostsModel model = this.list.get(n);
        holder.title.setText(model.getDog_name());
        holder.breed.setText(model.getDog_breed());
        holder.cost.setText("$" + model.getCost());
        // A post without media loads null, which fails and shows the fallback image.
        String link = model.getData().isEmpty() ? null : model.getData().get(0).getLink();
        // Returning true on failure keeps the fallback, since Glide would otherwise clear the view.
        Glide.with(this.context).load(link).listener(new RequestListener<Drawable>() {
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                return false;
            }

            public boolean onLoadFailed(GlideException ex, Object o, Target<Drawable> target, boolean b) {
                holder.image.setImageResource(R.drawable.dog_image);
                return true;
            }
        }).into(holder.image);
        holder.root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.getMainActivity().goToPostDetail(model);
            }
        });
    }

    public int getItemCount() {
        return this.list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView image;
        TextView title;
        TextView breed;
        TextView cost;

        public ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.item_root);
            this.image = (ImageView) itemView.findViewById(R.id.imgView_product);
            this.title = (TextView) itemView.findViewById(R.id.txtView_title);
            this.breed = (TextView) itemView.findViewById(R.id.txtView_subtitle);
            this.cost = (TextView) itemView.findViewById(R.id.txtView_cost);
            this.breed.setVisibility(View.VISIBLE);
        }
    }
}
