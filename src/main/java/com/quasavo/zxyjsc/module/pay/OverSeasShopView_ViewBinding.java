/*
 * Binds the form view's inputs and buttons to its fields and sends close and OK taps to closeClick
 * and okClick through debouncing listeners that drop rapid repeats. The one-argument constructor
 * uses the view itself as the search root. unbind nulls the fields, then detaches both listeners
 * using the button views it kept.
 */
package com.quasavo.zxyjsc.module.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class OverSeasShopView_ViewBinding implements Unbinder {
  private OverSeasShopView target;

  private View tvCloseView;

  private View tvOkView;

  @UiThread
  public OverSeasShopView_ViewBinding(OverSeasShopView target) {
    // The view is both target and root, so binding must follow inflation into it.
    this(target, target);
  }

  @UiThread
  public OverSeasShopView_ViewBinding(final OverSeasShopView target, View source) {
    this.target = target;

    View view;
    target.edtIdentityCard = Utils.findRequiredViewAsType(source, R.id.edtIdentityCard, "field 'edtIdentityCard'", EditText.class);
    target.edtMemberName = Utils.findRequiredViewAsType(source, R.id.edtMemberName, "field 'edtMemberName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'closeClick'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    // Found and then cast, so the same view is both the tvOk field and the one whose listener
    // unbind later removes.
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'okClick'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OverSeasShopView target = this.target;
    // Throws on a second unbind, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtIdentityCard = null;
    target.edtMemberName = null;
    target.tvClose = null;
    target.tvOk = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
