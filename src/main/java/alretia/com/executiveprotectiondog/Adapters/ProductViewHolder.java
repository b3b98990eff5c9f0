package alretia.com.executiveprotectiondog.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import alretia.com.executiveprotectiondog.Helper.HelperClass;
import alretia.com.executiveprotectiondog.Models.DataModel;
import alretia.com.executiveprotectiondog.R;

/**
 * The views of one item_product row, shared by the product lists: image, title, subtitle, cost and
 * quantity (subtitle and quantity stay hidden unless a list shows them).
 */
public class ProductViewHolder extends RecyclerView.ViewHolder {
    View root;
    ImageView image;
    TextView title;
    TextView subtitle;
    TextView cost;
    TextView quantity;

    public ProductViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_product, parent, false));
        this.root = itemView.findViewById(R.id.item_root);
        this.image = itemView.findViewById(R.id.imgView_product);
        this.title = itemView.findViewById(R.id.txtView_title);
        this.subtitle = itemView.findViewById(R.id.txtView_subtitle);
        this.cost = itemView.findViewById(R.id.txtView_cost);
        this.quantity = itemView.findViewById(R.id.txtView_quantity);
    }

    /**
     * Shows the title, the cost after a $ sign and the first media item's image.
     */
    void bind(String title, String cost, List<DataModel> media) {
        this.title.setText(title);
        this.cost.setText("$" + cost);
        HelperClass.loadImage(itemView.getContext(), media.isEmpty() ? null : media.get(0).getLink(), image);
    }

    void showQuantity(String quantity) {
        this.quantity.setVisibility(View.VISIBLE);
        this.quantity.setText("Quantity: " + quantity);
    }
}
