/*
 * Lists the products of one order as item_product rows. setList hands over the list, and
 * onBindViewHolder fills a shared ProductViewHolder with each product's title, cost, first media
 * image and ordered quantity. The adapter starts with an empty list, so it shows no rows until
 * setList is called.
 */
package alretia.com.executiveprotectiondog.Adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import alretia.com.executiveprotectiondog.Models.EquipmentModel;

/**
 * RecyclerView adapter for the products of one order: image, title, cost and ordered quantity.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    ArrayList<EquipmentModel> list = new ArrayList<>();
    Context context;

    public OrderDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference and redraws.
     */
    public void setList(ArrayList<EquipmentModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ProductViewHolder(this.context, viewGroup);
    }

    public void onBindViewHolder(ProductViewHolder holder, int position) {
        EquipmentModel model = this.list.get(position);
        holder.bind(model.getTitle(), model.getCost(), model.getDataModels());
        // The quantity is read from the EquipmentModel itself, not from a separate cart entry as
        // in the cart list, so each model in the list needs it set or the row shows "Quantity:
        // null".
        holder.showQuantity(model.getQuantity());
    }

    public int getItemCount() {
        return this.list.size();
    }
}
