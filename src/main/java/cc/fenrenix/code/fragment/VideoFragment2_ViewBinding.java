/*
 * Binds VideoFragment2's view fields by ID from a given root view, failing with a message that
 * names the field if a required view is missing or of the wrong type. It also routes clicks on
 * view_root to the fragment's onClick. unbind nulls every bound field and removes that click
 * listener; a second call throws IllegalStateException.
 */
package cc.fenrenix.code.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class VideoFragment2_ViewBinding implements Unbinder {
  private VideoFragment2 target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewRoot;

  public VideoFragment2_ViewBinding(final VideoFragment2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_root, "field 'view_root' and method 'onClick'");
    target.view_root = Utils.castView(view, R.id.view_root, "field 'view_root'", FrameLayout.class);
    viewRoot = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vv_video = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'vv_video'", VideoView.class);
    target.iv_fg = Utils.findRequiredViewAsType(source, R.id.iv_fg, "field 'iv_fg'", ImageView.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
    // view_status is bound as a plain View, with no cast.
    target.view_status = Utils.findRequiredView(source, R.id.view_status, "field 'view_status'");
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as released for any later unbind call.
    this.target = null;

    target.view_root = null;
    target.vv_video = null;
    target.iv_fg = null;
    target.pb_progress = null;
    target.view_status = null;
    target.iv_status = null;
    target.tv_percent = null;

    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
