/*
 * Logs a user in with a phone number and an SMS code. getCode asks the server to text a code and
 * starts the button's countdown once that request succeeds. tologinTv checks the agreement tick,
 * the phone and the code in that order, then sends them. On success it stores the returned user,
 * posts the login events, remembers the phone and opens any pending target. The checkbox view's
 * selected state is the agreement tick, which toggleCheckbox flips and tologinTv reads. The extras
 * this screen was started with are passed on to the password screen, so a pending target survives
 * a switch between login screens.
 */
package com.drarira.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.ProtocolActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.H5ToAppBean;
import com.quasavo.zxyjsc.shared.bean.JPushBean;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.CaptchaBtn;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.UserService;
import com.quasavo.zxyjsc.shared.service.contract.ICaptchaService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Login with an SMS code: a phone that has no account yet gets one (the answer's newRegister is
 * 1). Like the password login it needs the agreement ticked, and once logged in it opens the
 * "jpTarget" or "h5Event" extra it was started with.
 */
public class LoginCaptchaActivity extends BaseActivity {
    @BindView(R.id.checkboxView)
    View checkboxView;
    @BindView(R.id.phoneEdt)
    EditText phoneEdt;
    @BindView(R.id.codedEdt)
    EditText codedEdt;
    /**
     * Declared as a TextView for binding, but it is the CaptchaBtn component, which getCode casts
     * to start the countdown.
     */
    @BindView(R.id.captchaBtn)
    TextView captchaBtn;

    private final ICaptchaService mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
    private final IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_captcha);
        ButterKnife.bind(this);
        showHeader("验证码登录", true);
    }

    @OnClick(R.id.captchaBtn)
    protected void getCode() {
        String phone = phoneEdt.getText().toString().trim();
        // Asking for a code does not need the agreement tick; only login checks it.
        if (!ValidateUtil.isPhone(phone)) {
            ToastUtil.error("请输入正确的手机号");
            return;
        }
        // The request is signed with the MD5 of a fixed key followed by the phone, so the
        // signature differs for each number.
        String sign = StringUtil.md5("YOUR_SIGN_KEY" + phone);
        APIManager.startRequest(mCaptchaService.getSigninMsg(sign, phone, "0"), new BaseRequestListener<Object>(this) {
            // The countdown starts only after the server accepted the request, so a failed send
            // leaves the button ready to tap again.
            @Override
            public void onSuccess(Object result) {
                ((CaptchaBtn) captchaBtn).start();
            }
        });
    }

    @OnClick(R.id.passwordLoginTv)
    protected void viewCaptchaLoginActivity() {
        // finish leaves only one login screen on the back stack, so back from the password screen
        // does not return here.
        startActivity(new Intent(this, LoginPasswordActivity.class).putExtras(getIntent()));
        finish();
    }

    @OnClick(R.id.tvService)
    protected void toServive() {
        ProtocolActivity.startAty(this, 0);
    }

    @OnClick(R.id.tvProtocol)
    protected void toProtocol() {
        ProtocolActivity.startAty(this, 6);
    }

    @OnClick(R.id.checkboxLayout)
    protected void toggleCheckbox() {
        checkboxView.setSelected(!checkboxView.isSelected());
    }

    @OnClick(R.id.loginTv)
    protected void tologinTv() {
        if (!checkboxView.isSelected()) {
            ToastUtil.error("请先阅读服务协议与隐私政策");
            return;
        }
        final String phone = phoneEdt.getText().toString().trim();
        if (!ValidateUtil.isPhone(phone)) {
            ToastUtil.error("请输入正确的手机号");
            return;
        }
        // Only whether a code was entered is checked here; whether it matches is left to the
        // server.
        if (TextUtils.isNull(codedEdt)) {
            ToastUtil.error("请输入验证码");
            return;
        }
        APIManager.startRequest(mUserService.loginCode(phone, codedEdt.getText().toString().trim()), new BaseRequestListener<User>(this) {
            @Override
            public void onSuccess(User user) {
                // The user is stored before any event is posted. isNewRegister always follows
                // loginSuccess and is posted only when newRegister is 1.
                UserService.login(user);
                EventBus.getDefault().post(new EventMessage(Event.loginSuccess));
                if (user.newRegister == 1) {
                    EventBus.getDefault().post(new EventMessage(Event.isNewRegister));
                }
                // The phone is kept under "userName" in the private "login.sp" preferences,
                // overwriting the previous value.
                getSharedPreferences("login.sp", Context.MODE_PRIVATE).edit().putString("userName", phone).apply();

                // A push target wins over an H5 target when both extras are present; with neither,
                // the screen just closes.
                if (getIntent().hasExtra("jpTarget")) {
                    JPushBean bean = (JPushBean) getIntent().getExtras().get("jpTarget");
                    EventUtil.openNotification(LoginCaptchaActivity.this, bean);
                } else if (getIntent().hasExtra("h5Event")) {
                    H5ToAppBean bean = (H5ToAppBean) getIntent().getExtras().get("h5Event");
                    EventUtil.compileNative(LoginCaptchaActivity.this, bean);
                }
                // Runs on every successful login, whether or not a target was opened.
                finish();
            }
        });
    }
}
