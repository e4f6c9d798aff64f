/*
 * Connects a ProductMaterialFragment.MyMenuHolder to its inflated menu layout: the constructor
 * assigns tv_1 to tv_3 and btn_1 to btn_3 on the holder and routes clicks on the three buttons to
 * its onClick, while unbind clears those fields and detaches the listeners. Unlike the other menu
 * bindings, the button views are stored on the holder as well, because the delete flow hides and
 * later re-shows btn_1. Each button is also kept in a private field here so unbind can still reach
 * it after the holder's references are cleared.
 */
package cc.fenrenix.code.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenrenix.view.DrawableTextView;

import com.quasavo.zxyjsc.R;

public class ProductMaterialFragment$MyMenuHolder_ViewBinding implements Unbinder {
  private ProductMaterialFragment.MyMenuHolder target;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  public ProductMaterialFragment$MyMenuHolder_ViewBinding(ProductMaterialFragment.MyMenuHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", DrawableTextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", DrawableTextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn_1' and method 'onClick'");
    target.btn_1 = view;
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn_2' and method 'onClick'");
    target.btn_2 = view;
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn_3' and method 'onClick'");
    target.btn_3 = view;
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
    ProductMaterialFragment.MyMenuHolder target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.btn_1 = null;
    target.btn_2 = null;
    target.btn_3 = null;

    // Listeners are removed through the private copies because the holder's btn fields were
    // already set to null above.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
  }
}
