/*
 * Binds MainActivity's imgViewCart field to the imgView_cart view under a given root view, and
 * clears it again on unbind. The one-argument constructor uses the activity's window decor view as
 * that root.
 */
package alretia.com.executiveprotectiondog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.imgViewCart = Utils.findRequiredViewAsType(source, R.id.imgView_cart, "field 'imgViewCart'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgViewCart = null;
    }
}
