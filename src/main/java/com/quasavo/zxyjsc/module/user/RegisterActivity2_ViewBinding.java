/*
 * Binds the sign-up screen's views and click handlers to RegisterActivity2, and undoes both in
 * unbind. Each view is looked up by id in a source view and cast to the field's type. The
 * description strings name the field or method they serve, so a missing or wrongly typed view can
 * be reported. The five clickable views are also kept in fields of this class, because unbind must
 * detach their listeners, and afreshTv and agreementNameTv have no field in the activity.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.CaptchaBtn;

public class RegisterActivity2_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private RegisterActivity2 target;

  private View captchaBtnView;
  private View invitateEnterView;
  private View registerBtnView;
  private View afreshTvClickView;
  private View agreementNameTvView;

  public RegisterActivity2_ViewBinding(RegisterActivity2 target) {
    // With no explicit source, the activity's whole window decor view is searched, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity2_ViewBinding(final RegisterActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails rather than returning null when the id is absent, so every bound view
    // must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.captchaBtn, "field 'mCaptchaBtn' and method 'getCaptcha'");
    target.mCaptchaBtn = Utils.castView(view, R.id.captchaBtn, "field 'mCaptchaBtn'", CaptchaBtn.class);
    captchaBtnView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a double tap
    // does not send two captcha requests.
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
    target.mLinearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'mLinearLayout1'", LinearLayout.class);
    target.mLinearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'mLinearLayout2'", LinearLayout.class);
    target.invitationCodeEv = Utils.findRequiredViewAsType(source, R.id.invitationCode, "field 'invitationCodeEv'", EditText.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'mNicknameTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'mAvatarIv'", SimpleDraweeView.class);
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'mEmailTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'mContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invitateEnter, "field 'mInvitateEnter' and method 'invitateView'");
    target.mInvitateEnter = Utils.castView(view, R.id.invitateEnter, "field 'mInvitateEnter'", TextView.class);
    invitateEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invitateView();
      }
    });
    target.contentTv1 = Utils.findRequiredViewAsType(source, R.id.contentTv1, "field 'contentTv1'", TextView.class);
    // The register button gets both a field, which the activity enables and disables, and a click
    // handler.
    view = Utils.findRequiredView(source, R.id.registerBtn, "field 'registerBtn' and method 'onRegister'");
    target.registerBtn = Utils.castView(view, R.id.registerBtn, "field 'registerBtn'", TextView.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    // afreshTv and agreementNameTv are bound only for clicks, so the activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.afreshTv, "method 'afreshTvView'");
    afreshTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.afreshTvView();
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
    RegisterActivity2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected with the old layout even if the activity
    // object lives on.
    target.mCaptchaBtn = null;
    target.mPhoneEt = null;
    target.mCaptchaEt = null;
    target.mPasswordEt = null;
    target.mConfirmedEt = null;
    target.mLinearLayout1 = null;
    target.mLinearLayout2 = null;
    target.invitationCodeEv = null;
    target.mPhoneTv = null;
    target.mNicknameTv = null;
    target.mAvatarIv = null;
    target.mEmailTv = null;
    target.mContentTv = null;
    target.mInvitateEnter = null;
    target.contentTv1 = null;
    target.registerBtn = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    captchaBtnView.setOnClickListener(null);
    captchaBtnView = null;
    invitateEnterView.setOnClickListener(null);
    invitateEnterView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    afreshTvClickView.setOnClickListener(null);
    afreshTvClickView = null;
    agreementNameTvView.setOnClickListener(null);
    agreementNameTvView = null;
  }
}
