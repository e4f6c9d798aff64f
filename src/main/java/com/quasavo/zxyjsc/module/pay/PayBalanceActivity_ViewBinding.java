/*
 * Connects PayBalanceActivity to its layout with ButterKnife. The constructor looks up each
 * required view, stores it in the activity's fields and attaches debounced click listeners that
 * call getCaptcha, getCaptcha2 and confirmToPay. The three clicked views are also kept here, so
 * unbind can detach their listeners after clearing the activity's fields. Unbind may run only once
 * per binding.
 */
package com.quasavo.zxyjsc.module.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.CaptchaBtn;

public class PayBalanceActivity_ViewBinding implements Unbinder {
  private PayBalanceActivity target;

  /**
   * These views are kept only so unbind can remove their listeners. The confirm button has no
   * field on the activity, so this is its only reference here.
   */
  private View captchaBtnClickView;
  private View btnVerificationClickView;
  private View confirmBtnClickView;

  public PayBalanceActivity_ViewBinding(PayBalanceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PayBalanceActivity_ViewBinding(final PayBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
    target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.captchaEt, "field 'mCaptchaEt'", EditText.class);
    // findRequiredView throws IllegalStateException, naming the description string, when the id is
    // missing. castView throws when the view is not a CaptchaBtn.
    view = Utils.findRequiredView(source, R.id.captchaBtn, "field 'mCaptchaBtn' and method 'getCaptcha'");
    target.mCaptchaBtn = Utils.castView(view, R.id.captchaBtn, "field 'mCaptchaBtn'", CaptchaBtn.class);
    captchaBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCaptcha();
      }
    });
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'mPasswordEt'", EditText.class);
    target.tv_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tv_tips1'", TextView.class);
    target.tv_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tv_tips2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'btn_verification' and method 'getCaptcha2'");
    target.btn_verification = Utils.castView(view, R.id.btn_verification, "field 'btn_verification'", TextView.class);
    btnVerificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike getCaptcha, getCaptcha2 receives the clicked view itself.
        target.getCaptcha2(p0);
      }
    });
    target.view_code = Utils.findRequiredView(source, R.id.view_code, "field 'view_code'");
    // Only a listener is bound here; the confirm button is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'confirmToPay'");
    confirmBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmToPay();
      }
    });
  }

  @Override
  public void unbind() {
    PayBalanceActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneTv = null;
    target.mCaptchaEt = null;
    target.mCaptchaBtn = null;
    target.mPasswordEt = null;
    target.tv_tips1 = null;
    target.tv_tips2 = null;
    target.btn_verification = null;
    target.view_code = null;

    captchaBtnClickView.setOnClickListener(null);
    captchaBtnClickView = null;
    btnVerificationClickView.setOnClickListener(null);
    btnVerificationClickView = null;
    confirmBtnClickView.setOnClickListener(null);
    confirmBtnClickView = null;
  }
}
