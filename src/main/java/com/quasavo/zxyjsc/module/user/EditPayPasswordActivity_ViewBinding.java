/*
 * Connects EditPayPasswordActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's fields, and wires three buttons to getCaptcha, getCaptcha2 and onEdit. It
 * keeps the clicked views so that unbind can detach their listeners and clear every field it set.
 * After unbind, this binding cannot be used again.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.CaptchaBtn;

public class EditPayPasswordActivity_ViewBinding implements Unbinder {
  private EditPayPasswordActivity target;

  private View captchaBtnView;
  private View btnVerificationView;
  private View editBtnView;

  /**
   * Binds against the window's decor view, so setContentView must have run first, as it does in
   * onCreate.
   */
  public EditPayPasswordActivity_ViewBinding(EditPayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPayPasswordActivity_ViewBinding(final EditPayPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type, so the layout and the fields must stay in step.
    target.mPhoneEdt = Utils.findRequiredViewAsType(source, R.id.phoneEdt, "field 'mPhoneEdt'", EditText.class);
    target.authCodeEdt = Utils.findRequiredViewAsType(source, R.id.authCodeEdt, "field 'authCodeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.captchaBtn, "field 'mCaptchaBtn' and method 'getCaptcha'");
    target.mCaptchaBtn = Utils.castView(view, R.id.captchaBtn, "field 'mCaptchaBtn'", CaptchaBtn.class);
    captchaBtnView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has been
    // handled, which limits duplicate captcha or password requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCaptcha(p0);
      }
    });
    target.mNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.newPasswordEt, "field 'mNewPasswordEt'", EditText.class);
    target.mSurePasswordEt = Utils.findRequiredViewAsType(source, R.id.surePasswordEt, "field 'mSurePasswordEt'", EditText.class);
    target.forgetPwdLayout = Utils.findRequiredViewAsType(source, R.id.forgetPwdLayout, "field 'forgetPwdLayout'", LinearLayout.class);
    target.tv_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tv_tips1'", TextView.class);
    target.tv_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tv_tips2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'btn_verification' and method 'getCaptcha2'");
    target.btn_verification = Utils.castView(view, R.id.btn_verification, "field 'btn_verification'", TextView.class);
    btnVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCaptcha2(p0);
      }
    });
    target.view_code = Utils.findRequiredView(source, R.id.view_code, "field 'view_code'");
    // editBtn only gets a listener, because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.editBtn, "method 'onEdit'");
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
  }

  @Override
  public void unbind() {
    EditPayPasswordActivity target = this.target;
    // target is cleared first, so a second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEdt = null;
    target.authCodeEdt = null;
    target.mCaptchaBtn = null;
    target.mNewPasswordEt = null;
    target.mSurePasswordEt = null;
    target.forgetPwdLayout = null;
    target.tv_tips1 = null;
    target.tv_tips2 = null;
    target.btn_verification = null;
    target.view_code = null;

    // Detaching the listeners means later clicks cannot call into the released activity.
    captchaBtnView.setOnClickListener(null);
    captchaBtnView = null;
    btnVerificationView.setOnClickListener(null);
    btnVerificationView = null;
    editBtnView.setOnClickListener(null);
    editBtnView = null;
  }
}
