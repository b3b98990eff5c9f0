/*
 * Wires the cart screen's views into the fields of a CartProductsActivity and later clears them.
 * The one-argument constructor looks the views up in the activity's window decor view, while the
 * two-argument one searches any root View it is given. unbind may run only once, and afterwards
 * all of the activity's bound view fields are null.
 */
package alretia.com.executiveprotectiondog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class CartProductsActivity_ViewBinding implements Unbinder {
  private CartProductsActivity target;

  public CartProductsActivity_ViewBinding(CartProductsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CartProductsActivity_ViewBinding(CartProductsActivity target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper, which throws if the id is missing from
    // the tree or the view is not of the given class; the quoted string names the field in that
    // error.
    target.recyclerViewCart = Utils.findRequiredViewAsType(source, R.id.recyclerViewCart, "field 'recyclerViewCart'", RecyclerView.class);
    target.txtViewNoCart = Utils.findRequiredViewAsType(source, R.id.txtViewNoCart, "field 'txtViewNoCart'", TextView.class);
    target.cardViewNoPrduct = Utils.findRequiredViewAsType(source, R.id.cardView_no_prduct, "field 'cardViewNoPrduct'", CardView.class);
    target.imgViewBack = Utils.findRequiredViewAsType(source, R.id.imgView_back, "field 'imgViewBack'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.btnCheckOut = Utils.findRequiredViewAsType(source, R.id.btn_check_out, "field 'btnCheckOut'", Button.class);
  }

  @Override
  public void unbind() {
    CartProductsActivity target = this.target;
    // A second unbind finds target already cleared and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewCart = null;
    target.txtViewNoCart = null;
    target.cardViewNoPrduct = null;
    target.imgViewBack = null;
    target.toolBar = null;
    target.appBarLayout = null;
    target.progressBar = null;
    target.btnCheckOut = null;
  }
}
