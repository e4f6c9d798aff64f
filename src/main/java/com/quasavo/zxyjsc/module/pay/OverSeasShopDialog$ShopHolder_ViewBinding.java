/*
 * Binds the real-name dialog holder's views and routes taps on its close and OK buttons to
 * closeClick and okClick. Both buttons get debouncing listeners, which drop rapid repeat taps. The
 * button views are kept in their own fields, so unbind can detach the listeners after the holder's
 * fields have been nulled.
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

import cc.fenrenix.view.DrawableCheckedTextView;

import com.quasavo.zxyjsc.R;

public class OverSeasShopDialog$ShopHolder_ViewBinding implements Unbinder {
  private OverSeasShopDialog.ShopHolder target;

  /**
   * Kept so unbind can remove the listener even after target.tvClose is nulled.
   */
  private View tvCloseView;

  private View tvOkView;

  @UiThread
  public OverSeasShopDialog$ShopHolder_ViewBinding(final OverSeasShopDialog.ShopHolder target,
      View source) {
    this.target = target;

    View view;
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.edtIdentityCard = Utils.findRequiredViewAsType(source, R.id.edtIdentityCard, "field 'edtIdentityCard'", EditText.class);
    target.edtMemberName = Utils.findRequiredViewAsType(source, R.id.edtMemberName, "field 'edtMemberName'", EditText.class);
    // Found as a plain view first and then cast, so the same reference serves both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'closeClick'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    // Calls the constructor's final target, so it does not depend on this.target, which unbind
    // clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'okClick'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okClick();
      }
    });
    target.errorTipsTv = Utils.findRequiredViewAsType(source, R.id.errorTipsTv, "field 'errorTipsTv'", DrawableCheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverSeasShopDialog.ShopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.edtIdentityCard = null;
    target.edtMemberName = null;
    target.tvClose = null;
    target.tvOk = null;
    target.errorTipsTv = null;

    // Detaching the listeners drops the references they hold to the holder.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
