/*
 * Registers a new account under an inviter passed in from the previous step. onCreate fills the
 * inviter card and hooks a clear button to each input. The SMS and voice buttons both go through
 * sendCode, and a successful request starts a 60-second countdown on the SMS button. onRegister
 * checks the inviter, phone, code, passwords and agreement tick in that order, then hands the data
 * to UserService.register. mTimer is the only state shared between calls, and onDestroy cancels it
 * so no tick touches a destroyed screen.
 */
package cc.fenrenix.code.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.activity.BaseActivity2;
import cc.fenrenix.code.widget.TextChanged;
import cc.fenrenix.view.DrawableCheckedTextView;

import com.google.common.base.Strings;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.ProtocolActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.UserService;
import com.quasavo.zxyjsc.shared.service.contract.ICaptchaService;
import com.quasavo.zxyjsc.shared.util.GlideUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;


/**
 * Second sign-up step: shows the inviter that SignupInviteActivity found ("key_user_info") and
 * registers a phone under that inviter with an SMS (or voice) code and a password.
 */
public class SignupActivity extends BaseActivity2 {

    @BindView(R.id.view_titlebar)
    View view_titlebar;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password1)
    EditText et_password1;
    @BindView(R.id.et_password2)
    EditText et_password2;
    @BindView(R.id.btn_code_get)
    Button btn_code_get;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_tips1)
    TextView tv_tips1;
    @BindView(R.id.tv_tips2)
    TextView tv_tips2;
    @BindView(R.id.btn_verification)
    TextView btn_verification;
    @BindView(R.id.btn_check)
    DrawableCheckedTextView btn_check;
    @BindView(R.id.btn_pre)
    Button btn_pre;
    @BindView(R.id.btn_signup)
    Button btn_signup;
    @BindView(R.id.btn_clear_phone)
    ImageView btn_clear_phone;
    @BindView(R.id.btn_clear_code)
    ImageView btn_clear_code;
    @BindView(R.id.btn_clear_password1)
    ImageView btn_clear_password1;
    @BindView(R.id.btn_clear_password2)
    ImageView btn_clear_password2;

    private final ICaptchaService mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
    /**
     * Null when the intent lacks the extra; registration is then refused.
     */
    private User mInviter;
    /**
     * The last countdown started, kept so onDestroy can cancel it.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);

        mInviter = (User) getIntent().getSerializableExtra("key_user_info");
        // Without an inviter, the card keeps its layout defaults.
        if (mInviter != null) {
            GlideUtil.getInstance().displayCricleImage(this, iv_img, mInviter.avatar);
            // nullToEmpty stops a missing nickname or email from showing as the text "null".
            tv_name.setText("昵称：" + Strings.nullToEmpty(mInviter.nickname));
            tv_phone.setText("手机号：" + StringUtil.maskPhone(mInviter.phone));
            tv_email.setText("邮箱：" + Strings.nullToEmpty(mInviter.email));
        }
        showClearButton(et_phone, btn_clear_phone);
        showClearButton(et_code, btn_clear_code);
        showClearButton(et_password1, btn_clear_password1);
        showClearButton(et_password2, btn_clear_password2);
    }

    /**
     * The clear button shows only while its field holds text.
     */
    private void showClearButton(EditText editText, final View clearButton) {
        // Hidden up front because the listener reacts only to later edits, not to the starting
        // text.
        clearButton.setVisibility(View.GONE);
        editText.addTextChangedListener(new TextChanged() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.btn_code_get)
    void onCode(View v) {
        sendCode("0");
    }

    @OnClick(R.id.btn_verification)
    void onCode2(View v) {
        sendCode("1");
    }

    /**
     * Asks for a register code, type "0" by SMS and "1" by a voice call; either way the SMS button
     * waits 60 seconds.
     */
    private void sendCode(final String type) {
        String phone = ValidateUtil.typedPhone(et_phone);
        if (phone == null) {
            return;
        }
        // Register codes are signed with a prefix of their own: the MD5 of that prefix plus the
        // phone.
        String sign = StringUtil.md5("YOUR_VERIFY_KEY" + phone);
        APIManager.startRequest(mCaptchaService.getCaptchaForRegister(sign, phone, type), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // Only a voice request makes tv_tips2 visible.
                if ("1".equals(type)) {
                    tv_tips2.setVisibility(View.VISIBLE);
                }
                startCountDown();
            }
        });
    }

    private void startCountDown() {
        // Disabled first so a tap during the countdown cannot ask again; only onFinish enables it
        // again.
        btn_code_get.setEnabled(false);
        mTimer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59 400 ms left shows as "59s".
                btn_code_get.setText(String.format("%ss", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btn_code_get.setEnabled(true);
                btn_code_get.setText("重新发送");
            }
        }.start();
    }

    @OnClick(R.id.btn_check)
    void onCheck(DrawableCheckedTextView v) {
        // The check is toggled by hand here, and onRegister reads it as agreement.
        v.setChecked(!v.isChecked());
    }

    @OnClick({R.id.btn_clear_phone, R.id.btn_clear_code, R.id.btn_clear_password1, R.id.btn_clear_password2})
    void onClear(View v) {
        // Any view not matched above is the second password's clear button, the only one left in
        // the OnClick list.
        if (v == btn_clear_phone) {
            et_phone.setText(null);
        } else if (v == btn_clear_code) {
            et_code.setText(null);
        } else if (v == btn_clear_password1) {
            et_password1.setText(null);
        } else {
            et_password2.setText(null);
        }
    }

    @OnClick(R.id.agreementNameTv)
    void agreementNameView() {
        ProtocolActivity.startAty(this, 0);
    }

    @OnClick(R.id.btn_signup)
    void onRegister() {
        // The inviter is checked before any field, because without one there is no invitation code
        // to register under.
        if (mInviter == null) {
            ToastUtil.error("请先填写邀请人");
            return;
        }
        String phone = ValidateUtil.typedPhone(et_phone);
        if (phone == null || !ValidateUtil.isCodeAndPassword(et_code, et_password1, et_password2, tv_tips)) {
            return;
        }
        // The agreement tick is checked last, after the fields have passed validation.
        if (!btn_check.isChecked()) {
            ToastUtil.error("请先阅读并同意用户协议");
            return;
        }
        // The password is passed as typed, and only the code is trimmed.
        UserService.register(this, mInviter.invitationCode, phone, et_password1.getText().toString(),
                et_code.getText().toString().trim(), null);
    }

    /**
     * Previous, back and edit all just close this screen.
     */
    @OnClick({R.id.btn_pre, R.id.btn_back, R.id.btn_edit})
    void onBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
