/*
 * Connects BindingBankActivity's bank-binding form to its code: it assigns the text inputs, tip
 * labels, layouts and buttons to the activity's fields and sends taps on four views to activity
 * methods. The four handlers are getCaptcha, nextBtnClick, getCaptcha2 and bindBtnClick. The
 * constructor does all lookups at once, and each lookup is required, so any absent id or type
 * mismatch throws during construction. unbind clears every field it set and removes all four
 * listeners. It may run only once per binding.
 */
package com.quasavo.zxyjsc.module.bank;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.CaptchaBtn;

public class BindingBankActivity_ViewBinding implements Unbinder {
  private BindingBankActivity target;

  private View captchaBtnView;

  private View nextBtnView;

  private View btnVerificationView;

  private View bindBtn;

  /**
   * Searches from the decor view, so the activity's content view must be set before this
   * constructor runs.
   */
  public BindingBankActivity_ViewBinding(BindingBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindingBankActivity_ViewBinding(final BindingBankActivity target, View source) {
    this.target = target;

    target.mPhoneEdt = Utils.findRequiredViewAsType(source, R.id.phoneEdt, "field 'mPhoneEdt'", EditText.class);
    View view;
    // A single lookup serves both the field and the click handler. castView then checks that the
    // view is a CaptchaBtn and, if it is not, fails with the field description.
    view = Utils.findRequiredView(source, R.id.captchaBtn, "field 'mCaptchaBtn' and method 'getCaptcha'");
    target.mCaptchaBtn = Utils.castView(view, R.id.captchaBtn, "field 'mCaptchaBtn'", CaptchaBtn.class);
    captchaBtnView = view;
    // Debouncing drops a quick second tap, so a double tap does not ask for a captcha twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCaptcha();
      }
    });
    target.mCardNoEdt = Utils.findRequiredViewAsType(source, R.id.cardNoEdt, "field 'mCardNoEdt'", EditText.class);
    target.mPayNameEdt = Utils.findRequiredViewAsType(source, R.id.payNameEdt, "field 'mPayNameEdt'", EditText.class);
    target.mIdNoEdt = Utils.findRequiredViewAsType(source, R.id.IdNoEdt, "field 'mIdNoEdt'", EditText.class);
    target.mAuthCodeEt = Utils.findRequiredViewAsType(source, R.id.authCodeEt, "field 'mAuthCodeEt'", EditText.class);
    target.addSucceedLayout = Utils.findRequiredViewAsType(source, R.id.addSucceedLayout, "field 'addSucceedLayout'", LinearLayout.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.addLayout, "field 'addLayout'", LinearLayout.class);
    // line is bound as a plain View with no type check, so any view type with this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.numTv1 = Utils.findRequiredViewAsType(source, R.id.numTv1, "field 'numTv1'", TextView.class);
    target.numTv2 = Utils.findRequiredViewAsType(source, R.id.numTv2, "field 'numTv2'", TextView.class);
    target.tipsTv1 = Utils.findRequiredViewAsType(source, R.id.tipsTv1, "field 'tipsTv1'", TextView.class);
    target.tipsTv2 = Utils.findRequiredViewAsType(source, R.id.tipsTv2, "field 'tipsTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'nextBtnClick'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextBtnClick();
      }
    });
    target.mPayNameTv = Utils.findRequiredViewAsType(source, R.id.payNameTv, "field 'mPayNameTv'", TextView.class);
    target.mIdNumberTv = Utils.findRequiredViewAsType(source, R.id.IdNumberTv, "field 'mIdNumberTv'", TextView.class);
    target.mCardNoTv = Utils.findRequiredViewAsType(source, R.id.cardNoTv, "field 'mCardNoTv'", TextView.class);
    target.tv_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tv_tips1'", TextView.class);
    target.tv_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tv_tips2'", TextView.class);
    // The verification view also sets a field and a click handler from one lookup, but it is cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'btn_verification' and method 'getCaptcha2'");
    target.btn_verification = Utils.castView(view, R.id.btn_verification, "field 'btn_verification'", TextView.class);
    btnVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Of the four handlers, only getCaptcha2 is passed the clicked view.
        target.getCaptcha2(p0);
      }
    });
    // Like line, view_code is bound as an untyped View.
    target.view_code = Utils.findRequiredView(source, R.id.view_code, "field 'view_code'");
    target.IdNoTv = Utils.findRequiredViewAsType(source, R.id.IdNoTv, "field 'IdNoTv'", TextView.class);
    target.payNameTv1 = Utils.findRequiredViewAsType(source, R.id.payNameTv1, "field 'payNameTv1'", TextView.class);
    // This view is bound only for its click and has no field on the target. It is held here so
    // unbind can still reach it.
    view = Utils.findRequiredView(source, R.id.bindBtn, "method 'bindBtnClick'");
    bindBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    BindingBankActivity target = this.target;
    // target is cleared straight after this check, so a second call to unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are the same set the constructor assigned. A field added there must also be
    // cleared here, or the activity keeps a reference to the view.
    target.mPhoneEdt = null;
    target.mCaptchaBtn = null;
    target.mCardNoEdt = null;
    target.mPayNameEdt = null;
    target.mIdNoEdt = null;
    target.mAuthCodeEt = null;
    target.addSucceedLayout = null;
    target.addLayout = null;
    target.line = null;
    target.numTv1 = null;
    target.numTv2 = null;
    target.tipsTv1 = null;
    target.tipsTv2 = null;
    target.nextBtn = null;
    target.mPayNameTv = null;
    target.mIdNumberTv = null;
    target.mCardNoTv = null;
    target.tv_tips1 = null;
    target.tv_tips2 = null;
    target.btn_verification = null;
    target.view_code = null;
    target.IdNoTv = null;
    target.payNameTv1 = null;

    // The listeners are detached through this object's own view references, not the target's
    // fields. The fields above are already null, and bindBtn never had a target field.
    captchaBtnView.setOnClickListener(null);
    captchaBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    btnVerificationView.setOnClickListener(null);
    btnVerificationView = null;
    bindBtn.setOnClickListener(null);
    bindBtn = null;
  }
}
