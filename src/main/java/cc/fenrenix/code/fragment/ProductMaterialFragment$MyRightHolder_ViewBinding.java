/*
 * Connects a ProductMaterialFragment.MyRightHolder to its inflated menu layout. The constructor
 * fills the holder's tv_1 to tv_3 and attaches debouncing click listeners to btn_1, btn_2 and
 * btn_3 that all call the holder's onClick, which branches on the view id. The buttons are held
 * only here, so unbind uses these private fields to remove the listeners after clearing the
 * holder's text views.
 */
package cc.fenrenix.code.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenrenix.view.DrawableTextView;

import com.quasavo.zxyjsc.R;

public class ProductMaterialFragment$MyRightHolder_ViewBinding implements Unbinder {
  private ProductMaterialFragment.MyRightHolder target;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  public ProductMaterialFragment$MyRightHolder_ViewBinding(ProductMaterialFragment.MyRightHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", DrawableTextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", DrawableTextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", DrawableTextView.class);
    // Throws if btn_1 is missing from the inflated layout; the quoted text appears in that error.
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'onClick'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'onClick'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'onClick'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductMaterialFragment.MyRightHolder target = this.target;
    // Unbinding twice throws because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;

    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
  }
}
