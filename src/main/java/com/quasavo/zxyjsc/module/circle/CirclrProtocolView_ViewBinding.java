// Generated code from Butter Knife. Do not modify!
package com.quasavo.zxyjsc.module.circle;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.quasavo.zxyjsc.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires CirclrProtocolView's views and its two click handlers, and keeps the clickable views here
 * so that unbind can detach them.
 */
public class CirclrProtocolView_ViewBinding implements Unbinder {
  private CirclrProtocolView target;

  private View view7f0f0649;

  private View view7f0f064a;

  @UiThread
  public CirclrProtocolView_ViewBinding(CirclrProtocolView target) {
    // Searches the target itself for the views, so it must already hold them.
    this(target, target);
  }

  @UiThread
  public CirclrProtocolView_ViewBinding(final CirclrProtocolView target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first because the same view also gets a click listener.
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onClose'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    view7f0f0649 = view;
    // DebouncingOnClickListener ignores repeat clicks on debounced views until it re-enables
    // itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onOk'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    view7f0f064a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
    // These fields have no handlers, so they are only found and cast.
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'protocolTv'", TextView.class);
    target.checkLayout = Utils.findRequiredViewAsType(source, R.id.checkLayout, "field 'checkLayout'", RelativeLayout.class);
    target.mimaCheck = Utils.findRequiredViewAsType(source, R.id.cb_mima, "field 'mimaCheck'", CheckBox.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclrProtocolView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the target keeps no views after unbind.
    target.tvClose = null;
    target.tvOk = null;
    target.protocolTv = null;
    target.checkLayout = null;
    target.mimaCheck = null;
    target.ivCheck = null;

    // Listeners are removed so the views no longer call onClose or onOk on the target.
    view7f0f0649.setOnClickListener(null);
    view7f0f0649 = null;
    view7f0f064a.setOnClickListener(null);
    view7f0f064a = null;
  }
}
