/*
 * Binds the img view to FreeRulesActivity's mImg field and sends its clicks to onViewClicked.
 * unbind releases both. The one-argument constructor searches the window's decor view, so it must
 * run after the activity's content view is set.
 */
package cc.fenrenix.code.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class FreeRulesActivity_ViewBinding implements Unbinder {
  private FreeRulesActivity target;

  private View view7f090352;

  public FreeRulesActivity_ViewBinding(FreeRulesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FreeRulesActivity_ViewBinding(final FreeRulesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img, "field 'mImg' and method 'onViewClicked'");
    target.mImg = Utils.castView(view, R.id.img, "field 'mImg'", ImageView.class);
    view7f090352 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one that was already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FreeRulesActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;

    view7f090352.setOnClickListener(null);
    view7f090352 = null;
  }
}
