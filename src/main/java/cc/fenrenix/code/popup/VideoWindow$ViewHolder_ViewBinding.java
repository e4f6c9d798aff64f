/*
 * Wires a VideoWindow.ViewHolder to its layout: the video and progress fields are looked up in the
 * source view, and clicks on the dismiss button are routed to the holder's onClick. unbind
 * reverses all of this once and throws if called again.
 */
package cc.fenrenix.code.popup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class VideoWindow$ViewHolder_ViewBinding implements Unbinder {
  private VideoWindow.ViewHolder target;

  private View btnDismiss;

  public VideoWindow$ViewHolder_ViewBinding(final VideoWindow.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has the wrong type, so the layout
    // must contain all three ids.
    target.vv_video = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'vv_video'", VideoView.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onClick'");
    btnDismiss = view;
    // The debouncing listener ignores further clicks until the next frame, so a double tap runs
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoWindow.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
    this.target = null;

    target.vv_video = null;
    target.pb_progress = null;

    // Removing the listener stops the button from calling into a holder that has been released.
    btnDismiss.setOnClickListener(null);
    btnDismiss = null;
  }
}
