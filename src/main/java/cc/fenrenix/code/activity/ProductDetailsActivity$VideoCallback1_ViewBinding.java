// Generated code from Butter Knife. Do not modify!
package cc.fenrenix.code.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cc.fenrenix.view.DrawableCheckedTextView;
import com.quasavo.zxyjsc.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a VideoCallback1 to its views: btn_play and btn_scale get a field plus a click listener
 * calling onClick, while the two time labels and the seek bar are only stored in fields.
 */
public class ProductDetailsActivity$VideoCallback1_ViewBinding implements Unbinder {
  private ProductDetailsActivity.VideoCallback1 target;

  private View view7f0f006e;

  private View view7f0f0073;

  @UiThread
  public ProductDetailsActivity$VideoCallback1_ViewBinding(
      final ProductDetailsActivity.VideoCallback1 target, View source) {
    this.target = target;

    View view;
    // The same view feeds both the field, after castView checks it is a DrawableCheckedTextView,
    // and the listener; view7f0f006e keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
    target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", DrawableCheckedTextView.class);
    view7f0f006e = view;
    // Both clickable views share target.onClick, so the handler receives the clicked view to tell
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views get no listener here; a missing id or a wrong view type throws during
    // binding.
    target.tv_time_current = Utils.findRequiredViewAsType(source, R.id.tv_time_current, "field 'tv_time_current'", TextView.class);
    target.sb_seekbar = Utils.findRequiredViewAsType(source, R.id.sb_seekbar, "field 'sb_seekbar'", SeekBar.class);
    target.tv_time_total = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field 'tv_time_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_scale, "field 'btn_scale' and method 'onClick'");
    target.btn_scale = Utils.castView(view, R.id.btn_scale, "field 'btn_scale'", ImageView.class);
    view7f0f0073 = view;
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
    ProductDetailsActivity.VideoCallback1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail with the IllegalStateException above.
    this.target = null;

    target.btn_play = null;
    target.tv_time_current = null;
    target.sb_seekbar = null;
    target.tv_time_total = null;
    target.btn_scale = null;

    // Removing the listeners drops the references from the views back to the callback before the
    // saved views are cleared.
    view7f0f006e.setOnClickListener(null);
    view7f0f006e = null;
    view7f0f0073.setOnClickListener(null);
    view7f0f0073 = null;
  }
}
