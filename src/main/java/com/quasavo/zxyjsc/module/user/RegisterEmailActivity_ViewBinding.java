/*
 * Connects RegisterEmailActivity's annotated fields to views in its inflated layout, routes their
 * clicks to its handler methods, and undoes all of this in unbind. The constructor looks up each
 * id under the root view, failing at once if a required view is missing or has the wrong type. It
 * assigns the view to the activity field and, for clickable views, keeps its own reference so the
 * listener can be removed later. unbind may run only once; it nulls the activity fields and then
 * detaches every listener.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.CaptchaBtn;

public class RegisterEmailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes a second unbind call detectable.
   */
  private RegisterEmailActivity target;

  /**
   * Each of these view fields holds a clickable view so unbind can detach its listener. Some of
   * these views have no field on the activity at all.
   */
  private View view2131298675;

  private View view2131296497;

  private View view2131297134;

  private View view2131296657;

  private View view2131296394;

  private View view2131297237;

  private View view2131297958;

  public RegisterEmailActivity_ViewBinding(RegisterEmailActivity target) {
    // Uses the window decor view as the lookup root, so setContentView must already have run, as
    // it does in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterEmailActivity_ViewBinding(final RegisterEmailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not an
    // EditText, so layout changes fail at bind time rather than later.
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'mPhoneEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'mPasswordEt'", EditText.class);
    // tv_value is both a field and a click target, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.tv_value, "field 'mTView' and method 'OnclickTv_value'");
    target.mTView = Utils.castView(view, R.id.tv_value, "field 'mTView'", TextView.class);
    view2131298675 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one call of the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickTv_value();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_dropdown, "field 'mBtnDropDown' and method 'OnClickdropdown'");
    target.mBtnDropDown = Utils.castView(view, R.id.bt_dropdown, "field 'mBtnDropDown'", ImageButton.class);
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickdropdown();
      }
    });
    target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.captchaEt, "field 'mCaptchaEt'", EditText.class);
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
    target.mInvitateEnter = Utils.castView(view, R.id.invitateEnter, "field 'mInvitateEnter'", ImageView.class);
    view2131297134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invitateView();
      }
    });
    view = Utils.findRequiredView(source, R.id.captchaBtn, "field 'mCaptchaBtn' and method 'getCaptcha'");
    target.mCaptchaBtn = Utils.castView(view, R.id.captchaBtn, "field 'mCaptchaBtn'", CaptchaBtn.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCaptcha();
      }
    });
    target.contentTv1 = Utils.findRequiredViewAsType(source, R.id.contentTv1, "field 'contentTv1'", TextView.class);
    // One listener serves both handler methods bound to agreementNameTv.
    view = Utils.findRequiredView(source, R.id.agreementNameTv, "method 'agreementView' and method 'agreementNameView'");
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The call order is fixed here: agreementView runs first, then agreementNameView.
        target.agreementView();
        target.agreementNameView();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'finishActivity'");
    view2131297237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerBtn, "method 'registerByEmailView'");
    view2131297958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerByEmailView();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterEmailActivity target = this.target;
    // A second call fails here instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mPasswordEt = null;
    target.mTView = null;
    target.mBtnDropDown = null;
    target.mCaptchaEt = null;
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
    // After this line, callbacks that are still pending see a null captcha button, which is why
    // the activity's error handler checks for it.
    target.mCaptchaBtn = null;
    target.contentTv1 = null;

    // Detaching the listeners stops these views from calling back into the activity after unbind.
    view2131298675.setOnClickListener(null);
    view2131298675 = null;
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131297134.setOnClickListener(null);
    view2131297134 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131297237.setOnClickListener(null);
    view2131297237 = null;
    view2131297958.setOnClickListener(null);
    view2131297958 = null;
  }
}
