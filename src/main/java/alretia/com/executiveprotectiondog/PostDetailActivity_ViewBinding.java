/*
 * Connects PostDetailActivity's annotated fields to the views with matching ids under a root view,
 * and sets them back to null on unbind. The one-argument constructor uses the activity's window
 * decor view as root, so it must run after setContentView. Every lookup is required and fails with
 * an exception naming the field if the view is absent or of another type.
 */
package alretia.com.executiveprotectiondog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PostDetailActivity_ViewBinding implements Unbinder {
    private PostDetailActivity target;

    @UiThread
    public PostDetailActivity_ViewBinding(PostDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostDetailActivity_ViewBinding(PostDetailActivity target, View source) {
        // target is kept only so unbind can clear the same fields later.
        this.target = target;

        target.btnDecrease = Utils.findRequiredViewAsType(source, R.id.btn_Decrease, "field 'btnDecrease'", Button.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_Count, "field 'tvCount'", TextView.class);
        target.btnIncrease = Utils.findRequiredViewAsType(source, R.id.btn_Increase, "field 'btnIncrease'", Button.class);
        target.btnAddToCart = Utils.findRequiredViewAsType(source, R.id.btn_AddToCart, "field 'btnAddToCart'", Button.class);
        target.txtViewCost = Utils.findRequiredViewAsType(source, R.id.txtViewCost, "field 'txtViewCost'", TextView.class);
        target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayout_main, "field 'relativeLayoutMain'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostDetailActivity target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDecrease = null;
        target.tvCount = null;
        target.btnIncrease = null;
        target.btnAddToCart = null;
        target.txtViewCost = null;
        target.relativeLayoutMain = null;
    }
}
