package alretia.com.executiveprotectiondog.Adapters;

import android.content.Context;
import android.content.Intent;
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

import alretia.com.executiveprotectiondog.EquipmentDetailActivity;
import alretia.com.executiveprotectiondog.Models.EquipmentModel;
import alretia.com.executiveprotectiondog.R;

/**
 * RecyclerView adapter for EPD and equipment items: image, title and cost. A tap tags the item
 * with this adapter's product type ("EPD" or "Equipments", the node it came from) and opens its
 * detail screen.
 */
public class EquipmentAdapter extends RecyclerView.Adapter<EquipmentAdapter.ViewHolder> {
    List<EquipmentModel> list;
    Context context;
    String productType;

    public EquipmentAdapter(List<EquipmentModel> list, Context context, String productType) {
        this.list = list;
        this.context = context;
        this.productType = productType;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_product, viewGroup, false));
    }

    public void onBindViewHolder(final ViewHolder holder, int n) {
        final EquipmentModel model = this.list.get(n);
        holder.title.setText(model.getTitle());
        holder.cost.setText("$" + model.getCost());
        // An item without media loads null, which fails and shows the fallback image.
        String link = model.getDataModels().isEmpty() ? null : model.getDataModels().get(0).getLink();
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView image;
        TextView title;
        TextView cost;

        public ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.item_root);
            this.image = (ImageView) itemView.findViewById(R.id.imgView_product);
            this.title = (TextView) itemView.findViewById(R.id.txtView_title);
            this.cost = (TextView) itemView.findViewById(R.id.txtView_cost);
        }
    }
}
