package alretia.com.executiveprotectiondog.Adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import alretia.com.executiveprotectiondog.Models.CartCompleteModel;
import alretia.com.executiveprotectiondog.Models.EquipmentModel;

/**
 * RecyclerView adapter for the user's cart: a row per entry with the product's image, title and
 * cost, and the quantity in the cart.
 */
public class CartProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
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

    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ProductViewHolder(this.context, viewGroup);
    }

    public void onBindViewHolder(ProductViewHolder holder, int position) {
        EquipmentModel product = this.list.get(position).getEquipmentModel();
        holder.bind(product.getTitle(), product.getCost(), product.getDataModels());
        holder.showQuantity(this.list.get(position).getCartModel().getQuantity());
    }

    public int getItemCount() {
        return this.list.size();
    }
}
