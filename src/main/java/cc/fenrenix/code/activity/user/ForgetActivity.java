/*
 * Resets a forgotten password in two calls. getCaptcha validates the typed phone, signs it and
 * asks the captcha service for an SMS code; the button countdown starts only when that request
 * succeeds. onSubmit checks the phone again along with the code and both passwords, then sends the
 * MD5 of the new password. On success it saves the phone as the remembered login name with an
 * empty stored password and closes the screen.
 */
package cc.fenrenix.code.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.component.CaptchaBtn;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICaptchaService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;

/**
 * Forgotten login password: an SMS code to the account's phone proves the owner, who then sets a
 * new password and logs in with it.
 */
public class ForgetActivity extends BaseActivity {
    @BindView(R.id.phoneEt)
    EditText mPhoneEt;
    @BindView(R.id.captchaEt)
    EditText mCaptchaEt;
    @BindView(R.id.captchaBtn)
    CaptchaBtn mCaptchaBtn;
    @BindView(R.id.passwordEt)
    EditText mPasswordEt;
    @BindView(R.id.confirmedEt)
    EditText mConfirmedEt;
    @BindView(R.id.contentTv)
    TextView contentTv;

    /**
     * Both service proxies are built once, when the activity object is constructed, before
     * onCreate runs.
     */
    private final ICaptchaService mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
    private final IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        showHeader("忘记密码", true);
    }

    @OnClick(R.id.captchaBtn)
    protected void getCaptcha() {
        // A null result means the phone was rejected, so no code is requested.
        String phone = ValidateUtil.typedPhone(mPhoneEt);
        if (phone == null) {
            return;
        }
        // The request signature is the MD5 of a fixed prefix joined with the phone, so it differs
        // for every number.
        String sign = StringUtil.md5("YOUR_SIGN_KEY" + phone);
        APIManager.startRequest(mCaptchaService.getSigninMsg(sign, phone, "0"), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                mCaptchaBtn.start();
            }
        });
    }

    @OnClick(R.id.submitBtn)
    protected void onSubmit() {
        final String phone = ValidateUtil.typedPhone(mPhoneEt);
        // The phone is read again because it may have been edited after the code was sent; the
        // code and both password fields are checked together, with contentTv passed along.
        if (phone == null || !ValidateUtil.isCodeAndPassword(mCaptchaEt, mPasswordEt, mConfirmedEt, contentTv)) {
            return;
        }
        APIManager.startRequest(mUserService.forgetPassword(phone, mCaptchaEt.getText().toString().trim(),
                StringUtil.md5(mPasswordEt.getText().toString())), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // Any saved password is overwritten with an empty string, while the phone is kept
                // as the saved user name.
                getSharedPreferences("login.sp", Context.MODE_PRIVATE).edit().putString("userName", phone).putString("userPwd", "").apply();
                ToastUtil.success("密码已重置，请用新密码登录");
                finish();
            }
        });
    }
}
