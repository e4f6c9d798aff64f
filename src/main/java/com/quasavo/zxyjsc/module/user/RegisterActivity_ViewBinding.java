/*
 * Connects RegisterActivity's views and click methods to its layout and releases them in unbind.
 * Views are found by id under a source view and cast to the field types, with description strings
 * that name the field or method each binding serves. Clickable views are also held here so that
 * unbind can detach their listeners. The register button and user info layout get only click
 * handlers, with no activity field, while mAgreeIv is both a field and a click target.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.CaptchaBtn;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call checks this and throws.
   */
  private RegisterActivity target;

  private View agreeIvView;
  private View captchaBtnView;
  private View userInfoLayoutView;
  private View registerBtnView;
  private View agreementNameTvView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Defaults the search root to the activity's window decor view, so the content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'mAvatarIv'", SimpleDraweeView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'mNicknameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
    // The agree icon is stored for the activity and also forwards its clicks to changeAgreeStatus.
    view = Utils.findRequiredView(source, R.id.agreeIv, "field 'mAgreeIv' and method 'changeAgreeStatus'");
    target.mAgreeIv = Utils.castView(view, R.id.agreeIv, "field 'mAgreeIv'", ImageView.class);
    agreeIvView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so the toggle does
    // not flip twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAgreeStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.captchaBtn, "field 'mCaptchaBtn' and method 'getCaptcha'");
    target.mCaptchaBtn = Utils.castView(view, R.id.captchaBtn, "field 'mCaptchaBtn'", CaptchaBtn.class);
    captchaBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCaptcha();
      }
    });
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'mPhoneEt'", EditText.class);
    target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.captchaEt, "field 'mCaptchaEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'mPasswordEt'", EditText.class);
    target.mConfirmedEt = Utils.findRequiredViewAsType(source, R.id.confirmedEt, "field 'mConfirmedEt'", EditText.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    // Tapping the user info area calls showChangeUserInfoDialog; the layout itself is not kept as
    // a field in the activity.
    view = Utils.findRequiredView(source, R.id.userInfoLayout, "method 'showChangeUserInfoDialog'");
    userInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeUserInfoDialog();
      }
    });
    // Here the register button is bound only for clicks, so RegisterActivity gets no registerBtn
    // field from this binding.
    view = Utils.findRequiredView(source, R.id.registerBtn, "method 'onRegister'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreementNameTv, "method 'agreementNameView'");
    agreementNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreementNameView();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views.
    target.mAvatarIv = null;
    target.mNicknameTv = null;
    target.mPhoneTv = null;
    target.mAgreeIv = null;
    target.mCaptchaBtn = null;
    target.mPhoneEt = null;
    target.mCaptchaEt = null;
    target.mPasswordEt = null;
    target.mConfirmedEt = null;
    target.contentTv = null;

    // Each click view drops its listener, which removes the listener's hold on the activity.
    agreeIvView.setOnClickListener(null);
    agreeIvView = null;
    captchaBtnView.setOnClickListener(null);
    captchaBtnView = null;
    userInfoLayoutView.setOnClickListener(null);
    userInfoLayoutView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    agreementNameTvView.setOnClickListener(null);
    agreementNameTvView = null;
  }
}
