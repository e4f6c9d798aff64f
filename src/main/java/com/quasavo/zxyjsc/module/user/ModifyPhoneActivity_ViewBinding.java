/*
 * Connects ModifyPhoneActivity's annotated fields and click methods to views in its layout. The
 * constructor finds each view by id, casts it to the field's type and installs debouncing click
 * listeners that forward to getCaptcha, onBind and getCaptcha2. It also keeps those three views so
 * unbind can remove their listeners. unbind clears every field and listener and may run only once.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.CaptchaBtn;

/**
 * ModifyPhoneActivity
 **/

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    private ModifyPhoneActivity target;

    private View captchaBtnView;
    private View bindBtnView;
    private View verificationBtnView;

    public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
        // This form searches the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
        this.target = target;

        // A required lookup throws an exception naming the field when the layout lacks the id,
        // instead of leaving the field null.
        target.mNewPhoneEt = Utils.findRequiredViewAsType(source, R.id.newPhoneEt, "field 'mNewPhoneEt'", EditText.class);
        target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.captchaEt, "field 'mCaptchaEt'", EditText.class);
        View captchaBtn = Utils.findRequiredView(source, R.id.captchaBtn, "field 'mCaptchaBtn' and method 'getCaptcha'");
        target.mCaptchaBtn = Utils.castView(captchaBtn, R.id.captchaBtn, "field 'mCaptchaBtn'", CaptchaBtn.class);
        // The raw view is kept here as well as in the field, because unbind needs it after the
        // field has been cleared.
        captchaBtnView = captchaBtn;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a double tap does not send two requests.
        captchaBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so getCaptcha can disable it directly.
                target.getCaptcha(p0);
            }
        });
        target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'mPasswordEt'", EditText.class);
        View bindBtn = Utils.findRequiredView(source, R.id.bindBtn, "field 'mBindBtn' and method 'onBind'");
        target.mBindBtn = Utils.castView(bindBtn, R.id.bindBtn, "field 'mBindBtn'", TextView.class);
        bindBtnView = bindBtn;
        bindBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBind();
            }
        });
        target.oldPasswordTv = Utils.findRequiredViewAsType(source, R.id.oldPasswordTv, "field 'oldPasswordTv'", TextView.class);
        target.tv_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tv_tips1'", TextView.class);
        target.tv_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tv_tips2'", TextView.class);
        View verificationBtn = Utils.findRequiredView(source, R.id.btn_verification, "field 'btn_verification' and method 'getCaptcha2'");
        target.btn_verification = Utils.castView(verificationBtn, R.id.btn_verification, "field 'btn_verification'", TextView.class);
        verificationBtnView = verificationBtn;
        verificationBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCaptcha2(p0);
            }
        });
        // view_code only has its visibility toggled, so it is looked up as a plain View with no
        // cast.
        target.view_code = Utils.findRequiredView(source, R.id.view_code, "field 'view_code'");
    }

    @Override
    public void unbind() {
        ModifyPhoneActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNewPhoneEt = null;
        target.mCaptchaEt = null;
        target.mCaptchaBtn = null;
        target.mPasswordEt = null;
        target.mBindBtn = null;
        target.oldPasswordTv = null;
        target.tv_tips1 = null;
        target.tv_tips2 = null;
        target.btn_verification = null;
        target.view_code = null;
        // Listeners are removed through the stored views because the matching target fields are
        // already null.
        captchaBtnView.setOnClickListener(null);
        captchaBtnView = null;
        bindBtnView.setOnClickListener(null);
        bindBtnView = null;
        verificationBtnView.setOnClickListener(null);
        verificationBtnView = null;
    }
}
