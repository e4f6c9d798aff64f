// Generated code from Butter Knife. Do not modify!
package cc.fenrenix.code.activity;

import android.view.View;
import android.widget.CompoundButton;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.quasavo.zxyjsc.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a SelectorHolder to its views: it fills target.view and sends both checked-change and
 * click events of btn_type1 and btn_type2 to the holder, keeping the two buttons so unbind can
 * remove their listeners.
 */
public class ProductDetailsActivity$SelectorHolder_ViewBinding implements Unbinder {
  private ProductDetailsActivity.SelectorHolder target;

  private View view7f0f0496;

  private View view7f0f0497;

  @UiThread
  public ProductDetailsActivity$SelectorHolder_ViewBinding(
      final ProductDetailsActivity.SelectorHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is absent, so a
    // layout without R.id.view fails here.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // The cast below requires btn_type1 to be a CompoundButton; any other view type makes binding
    // throw.
    view = Utils.findRequiredView(source, R.id.btn_type1, "method 'onCheckedChanged' and method 'onClick'");
    view7f0f0496 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Both listeners sit on the same button, so one tap that toggles it reaches the holder through
    // onCheckedChanged and onClick alike.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_type2, "method 'onCheckedChanged' and method 'onClick'");
    view7f0f0497 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsActivity.SelectorHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;

    ((CompoundButton) view7f0f0496).setOnCheckedChangeListener(null);
    view7f0f0496.setOnClickListener(null);
    view7f0f0496 = null;
    ((CompoundButton) view7f0f0497).setOnCheckedChangeListener(null);
    view7f0f0497.setOnClickListener(null);
    view7f0f0497 = null;
  }
}
