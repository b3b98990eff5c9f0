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

import java.util.ArrayList;

import alretia.com.executiveprotectiondog.Models.CartCompleteModel;
import alretia.com.executiveprotectiondog.Models.EquipmentModel;
import alretia.com.executiveprotectiondog.R;

/**
 * RecyclerView adapter for the cart: a row per cart entry with its product's image, title and
 * cost and the entry's quantity.
 */
public class CartProductAdapter extends RecyclerView.Adapter<CartProductAdapter.ViewHolder> {
    ArrayList<CartCompleteModel> list = new ArrayList<>();
    Context context;

    public CartProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference and redraws.
     */
    public void setData(ArrayList<CartCompleteModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_product, viewGroup, false));
    }

    public void onBindViewHolder(final ViewHolder holder, int n) {
        EquipmentModel product = this.list.get(n).getEquipmentModel();
        holder.title.setText(product.getTitle());
        holder.cost.setText("$" + product.getCost());
        holder.quantity.setText("Quantity: " + this.list.get(n).getCartModel().getQuantity());
        // A product without media loads null, which fails and shows the fallback image.
        String link = product.getDataModels().isEmpty() ? null : product.getDataModels().get(0).getLink();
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
    }

    public int getItemCount() {
        return this.list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView cost;
        TextView quantity;

        public ViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.imgView_product);
            this.title = (TextView) itemView.findViewById(R.id.txtView_title);
            this.cost = (TextView) itemView.findViewById(R.id.txtView_cost);
            this.quantity = (TextView) itemView.findViewById(R.id.txtView_quantity);
            this.quantity.setVisibility(View.VISIBLE);
        }
    }
}
