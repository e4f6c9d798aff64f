/*
 * Completes a WeChat-to-phone binding in three network steps that have to run in order. onCreate
 * reads the phone and Openid extras, shows the phone masked and requests a code straight away.
 * onSubmit logs in with the phone and code, stores the user and posts a loginSuccess event; only
 * then does it call bindWechat, which ties the Openid to that phone and closes the screen.
 */
package cc.fenrenix.code.activity.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.CaptchaBtn;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.UserService;
import com.quasavo.zxyjsc.shared.service.contract.ICaptchaService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Second step of binding a WeChat login to a phone: sends an SMS code to the "phone" extra, logs in
 * with it and binds the WeChat "Openid" extra to that account.
 */
public class PhoneCodeActivity extends BaseActivity {
    @BindView(R.id.phoneTv)
    TextView mPhoneTv;
    @BindView(R.id.captchaEt)
    EditText mCaptchaEt;
    @BindView(R.id.captchaBtn)
    CaptchaBtn mCaptchaBtn;

    private final ICaptchaService mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
    private final IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);
    /**
     * Set once in onCreate from the starting intent and never changed afterwards.
     */
    private String mPhone;
    private String mOpenid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code);
        ButterKnife.bind(this);
        showHeader("输入验证码", true);
        mPhone = getIntent().getStringExtra("phone");
        mOpenid = getIntent().getStringExtra("Openid");
        mPhoneTv.setText("验证码将发送至 " + StringUtil.maskPhone(mPhone));
        // The code is requested as soon as the screen opens, so the user does not have to tap the
        // button first.
        getCaptcha();
    }

    @OnClick(R.id.captchaBtn)
    protected void getCaptcha() {
        // Signed the same way as the other code requests: the MD5 of a fixed prefix joined with
        // the phone.
        String sign = StringUtil.md5("YOUR_SIGN_KEY" + mPhone);
        APIManager.startRequest(mCaptchaService.getSigninMsg(sign, mPhone, "0"), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                mCaptchaBtn.start();
            }
        });
    }

    @OnClick(R.id.submitBtn)
    protected void onSubmit() {
        // An empty code is rejected locally, before any request is sent.
        if (TextUtils.isNull(mCaptchaEt)) {
            ToastUtil.error("请输入验证码");
            return;
        }
        APIManager.startRequest(mUserService.loginCode(mPhone, TextUtils.getStr(mCaptchaEt)), new BaseRequestListener<User>(this) {
            @Override
            public void onSuccess(User user) {
                // Login is recorded and broadcast before binding starts, so it still stands if the
                // bind request fails.
                UserService.login(user);
                EventBus.getDefault().post(new EventMessage(Event.loginSuccess));
                bindWechat();
            }
        });
    }

    /**
     * Called only after a successful login; the screen closes once the Openid is bound.
     */
    private void bindWechat() {
        APIManager.startRequest(mCaptchaService.bindingWechatOrPhone(mOpenid, mPhone, "1"), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success("绑定成功");
                finish();
            }
        });
    }
}
