/*
 * Assigns the equipment detail screen's bound views into an EquipmentDetailActivity and clears
 * them on unbind. Every field is looked up by a fixed id and class. The one-argument constructor
 * searches the activity's window decor view, while the two-argument form searches a supplied root.
 * unbind nulls the same twelve fields and may run only once.
 */
package alretia.com.executiveprotectiondog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EquipmentDetailActivity_ViewBinding implements Unbinder {
  private EquipmentDetailActivity target;

  /**
   * Relies on the content view already being set, as EquipmentDetailActivity does by calling
   * setContentView before ButterKnife.bind.
   */
  public EquipmentDetailActivity_ViewBinding(EquipmentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentDetailActivity_ViewBinding(EquipmentDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw, naming the field through
    // the quoted description, so construction never leaves a bound field null.
    target.viewPagerImages = Utils.findRequiredViewAsType(source, R.id.viewPager_images, "field 'viewPagerImages'", ViewPager2.class);
    target.textViewNumberOfImages = Utils.findRequiredViewAsType(source, R.id.textView_numberOfImages, "field 'textViewNumberOfImages'", TextView.class);
    target.vidLayout = Utils.findRequiredViewAsType(source, R.id.vidLayout, "field 'vidLayout'", RelativeLayout.class);
    target.textViewDogName = Utils.findRequiredViewAsType(source, R.id.textView_DogName, "field 'textViewDogName'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewDescription, "field 'textViewDescription'", TextView.class);
    target.btnDecrease = Utils.findRequiredViewAsType(source, R.id.btn_Decrease, "field 'btnDecrease'", Button.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_Count, "field 'tvCount'", TextView.class);
    target.btnIncrease = Utils.findRequiredViewAsType(source, R.id.btn_Increase, "field 'btnIncrease'", Button.class);
    target.btnAddToCart = Utils.findRequiredViewAsType(source, R.id.btn_AddToCart, "field 'btnAddToCart'", Button.class);
    target.relativeLayoutRoot = Utils.findRequiredViewAsType(source, R.id.relativeLayoutRoot, "field 'relativeLayoutRoot'", RelativeLayout.class);
    target.txtViewCost = Utils.findRequiredViewAsType(source, R.id.txtViewCost, "field 'txtViewCost'", TextView.class);
  }

  @Override
  public void unbind() {
    EquipmentDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here rather than null the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerImages = null;
    target.textViewNumberOfImages = null;
    target.vidLayout = null;
    target.textViewDogName = null;
    target.textViewDate = null;
    target.textViewDescription = null;
    target.btnDecrease = null;
    target.tvCount = null;
    target.btnIncrease = null;
    target.btnAddToCart = null;
    target.relativeLayoutRoot = null;
    target.txtViewCost = null;
  }
}
