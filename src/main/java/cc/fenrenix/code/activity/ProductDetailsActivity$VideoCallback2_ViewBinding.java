// Generated code from Butter Knife. Do not modify!
package cc.fenrenix.code.activity;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.quasavo.zxyjsc.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a VideoCallback2: pb_progress is stored as a field, and one more view, looked up by a
 * numeric id, sends its clicks to target.onClick.
 */
public class ProductDetailsActivity$VideoCallback2_ViewBinding implements Unbinder {
  private ProductDetailsActivity.VideoCallback2 target;

  private View view7f090117;

  @UiThread
  public ProductDetailsActivity$VideoCallback2_ViewBinding(
      final ProductDetailsActivity.VideoCallback2 target, View source) {
    this.target = target;

    View view;
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
    // No field of target holds this view, so view7f090117 is the only reference unbind has for
    // removing its listener.
    view = Utils.findRequiredView(source, 2131296535, "method 'onClick'");
    view7f090117 = view;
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
    ProductDetailsActivity.VideoCallback2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on a second unbind throws, and the listener still set on the view is removed
    // below.
    this.target = null;

    target.pb_progress = null;

    view7f090117.setOnClickListener(null);
    view7f090117 = null;
  }
}
