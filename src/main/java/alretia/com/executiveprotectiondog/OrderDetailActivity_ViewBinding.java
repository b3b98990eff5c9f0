/*
 * Connects OrderDetailActivity's annotated view fields to the views with matching ids under a root
 * view, and sets them all back to null on unbind. The one-argument constructor takes the
 * activity's window decor view as root, so the content view has to be set first. Every lookup is
 * required: a view that is absent or of another type makes construction fail with an exception
 * that names the field.
 */
package alretia.com.executiveprotectiondog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // The decor view holds the layout from setContentView, so binding must follow that call.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        // target is kept only so unbind can reach the fields later.
        this.target = target;

        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
        target.rl1Chat = Utils.findRequiredViewAsType(source, R.id.rl1_chat, "field 'rl1Chat'", RelativeLayout.class);
        target.recViewOrders = Utils.findRequiredViewAsType(source, R.id.recView_orders, "field 'recViewOrders'", RecyclerView.class);
        target.txtViewTotalAdults = Utils.findRequiredViewAsType(source, R.id.txtView_total_adults, "field 'txtViewTotalAdults'", TextView.class);
        target.txtVIewTotalPuppies = Utils.findRequiredViewAsType(source, R.id.txtVIew_total_puppies, "field 'txtVIewTotalPuppies'", TextView.class);
        target.txtVIewTotalEpd = Utils.findRequiredViewAsType(source, R.id.txtVIew_total_epd, "field 'txtVIewTotalEpd'", TextView.class);
        target.txtVIewTotalEquipment = Utils.findRequiredViewAsType(source, R.id.txtVIew_total_equipment, "field 'txtVIewTotalEquipment'", TextView.class);
        target.txtVIewTotalCost = Utils.findRequiredViewAsType(source, R.id.txtVIew_total_cost, "field 'txtVIewTotalCost'", TextView.class);
        target.lnrLayoutDetail = Utils.findRequiredViewAsType(source, R.id.lnrLayout_detail, "field 'lnrLayoutDetail'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // unbind works once; a second call throws because the first left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.rl1Chat = null;
        target.recViewOrders = null;
        target.txtViewTotalAdults = null;
        target.txtVIewTotalPuppies = null;
        target.txtVIewTotalEpd = null;
        target.txtVIewTotalEquipment = null;
        target.txtVIewTotalCost = null;
        target.lnrLayoutDetail = null;
    }
}
