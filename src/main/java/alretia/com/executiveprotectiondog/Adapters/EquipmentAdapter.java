package alretia.com.executiveprotectiondog.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import alretia.com.executiveprotectiondog.EquipmentDetailActivity;
import alretia.com.executiveprotectiondog.Models.EquipmentModel;

/**
 * RecyclerView adapter for EPD and equipment items: image, title and cost. A tap tags the item
 * with this adapter's product type ("EPD" or "Equipments", the node it came from) and opens its
 * detail screen.
 */
public class EquipmentAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    List<EquipmentModel> list;
    Context context;
    String productType;

    public EquipmentAdapter(List<EquipmentModel> list, Context context, String productType) {
        this.list = list;
        this.context = context;
        this.productType = productType;
    }

    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ProductViewHolder(this.context, viewGroup);
    }

    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final EquipmentModel model = this.list.get(position);
        holder.bind(model.getTitle(), model.getCost(), model.getDataModels());
        holder.root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                model.setProductType(productType);
                Intent intent = new Intent(context, EquipmentDetailActivity.class);
                intent.putExtra(EquipmentDetailActivity.KEY_EQUIPMENT_MODEL, model);
                context.startActivity(intent);
            }
        });
    }

    public int getItemCount() {
        return this.list.size();
    }
}
