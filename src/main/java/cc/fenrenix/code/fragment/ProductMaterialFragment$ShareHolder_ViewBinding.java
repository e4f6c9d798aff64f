/*
 * Connects a ProductMaterialFragment.ShareHolder to its share sheet layout: tv_tips becomes a
 * TextView field of the holder, and the cancel, pyq, zxq, wx and link buttons each get a
 * debouncing listener that calls the holder's one onClick. The holder picks the action by view id,
 * so the five listeners are identical apart from the view they sit on. The button views live only
 * in this binding's fields, which unbind uses to detach their listeners after clearing tv_tips and
 * the target.
 */
package cc.fenrenix.code.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class ProductMaterialFragment$ShareHolder_ViewBinding implements Unbinder {
  private ProductMaterialFragment.ShareHolder target;

  private View cancelView;

  private View pyqView;

  private View zxqView;

  private View wxView;

  private View linkView;

  public ProductMaterialFragment$ShareHolder_ViewBinding(ProductMaterialFragment.ShareHolder target,
      View source) {
    this.target = target;

    View view;
    // Must succeed before the holder's constructor sets the tips text, which it does right after
    // binding.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    // A repeated click arriving before the first is handled is dropped, so a double tap starts one
    // share, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pyq, "method 'onClick'");
    pyqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zxq, "method 'onClick'");
    zxqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx, "method 'onClick'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_link, "method 'onClick'");
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductMaterialFragment.ShareHolder target = this.target;
    // Called a second time, unbind throws here since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tips = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    pyqView.setOnClickListener(null);
    pyqView = null;
    zxqView.setOnClickListener(null);
    zxqView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    linkView.setOnClickListener(null);
    linkView = null;
  }
}
