/*
 * Lets a signed-in user move the account to a new phone number. The current number arrives in the
 * "phone" extra and is shown. The user asks for an SMS or voice code for the new number, then
 * submits the number, the code and the login password. When a code request succeeds,
 * ModifyPhoneHandler runs a once-a-second countdown: what 1 updates the SMS button label and what
 * 2 updates the voice hint, and the controls are re-enabled when it reaches zero. After a
 * successful change the user is logged out on the server and locally, EventBus events are posted
 * and LoginActivity opens.
 */
package com.quasavo.zxyjsc.module.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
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
import com.quasavo.zxyjsc.shared.util.ValidateUtil;
import com.drarira.app.activity.LoginActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class ModifyPhoneActivity extends BaseActivity {

    @BindView(R.id.newPhoneEt)
    EditText mNewPhoneEt;
    @BindView(R.id.captchaEt)
    EditText mCaptchaEt;
    @BindView(R.id.captchaBtn)
    CaptchaBtn mCaptchaBtn;
    @BindView(R.id.passwordEt)
    EditText mPasswordEt;
    @BindView(R.id.bindBtn)
    TextView mBindBtn;
    @BindView(R.id.oldPasswordTv)
    TextView oldPasswordTv;
    @BindView(R.id.tv_tips1)
    TextView tv_tips1;
    @BindView(R.id.tv_tips2)
    TextView tv_tips2;
    @BindView(R.id.btn_verification)
    TextView btn_verification;
    @BindView(R.id.view_code)
    View view_code;
    /**
     * Created with the activity and holding it only weakly, so queued countdown messages do not
     * keep a destroyed activity reachable through the handler.
     */
    private final ModifyPhoneHandler mHandler = new ModifyPhoneHandler(this);
    private ICaptchaService mCaptchaService;
    private IUserService mUserService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
        showHeader("绑定手机号", true);
        String phone = getIntent().getStringExtra("phone");
        oldPasswordTv.setText(phone);
        // Both services must exist before any click handler runs, because every request in this
        // screen goes through one of them.
        initService();
        TextUtils.setEditTextFilter(mNewPhoneEt, 11);
        TextUtils.setEditTextFilter(mPasswordEt);
    }

    private void initService() {
        mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
    }

    /**
     * 切换语音验证码入口与提示的显示
     *
     * @param isShow true 显示语音验证码按钮，false 显示发送成功提示
     */
    private void showCode(boolean isShow) {
        // view_code is made visible in both branches and never hidden here, so after the first
        // call only the choice of child changes.
        view_code.setVisibility(View.VISIBLE);
        if (isShow) {
            btn_verification.setVisibility(View.VISIBLE);
            tv_tips1.setVisibility(View.VISIBLE);
            tv_tips2.setVisibility(View.GONE);
        } else {
            btn_verification.setVisibility(View.GONE);
            tv_tips1.setVisibility(View.GONE);
            tv_tips2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every countdown starts at 60. The handler decrements before it displays, so the first label
     * shows 59 and the countdown ends about 60 seconds later.
     */
    private void sendMsg(int what) {
        Message message = new Message();
        message.what = what;
        message.arg1 = 60;
        mHandler.sendMessage(message);
    }

    @OnClick(R.id.captchaBtn)
    protected void getCaptcha(View captchaBtn) {
        final String newPhone = mNewPhoneEt.getText().toString();
        if (Strings.isNullOrEmpty(newPhone)) {
            ToastUtil.error("请输入手机号");
            mNewPhoneEt.requestFocus();
            return;
        }
        if (!ValidateUtil.isPhone(newPhone)) {
            ToastUtil.error("手机号格式不正确");
            mNewPhoneEt.requestFocus();
            return;
        }
        // Stays disabled until the SMS countdown ends or the request fails, so a second code
        // cannot be requested for the same wait.
        captchaBtn.setEnabled(false);
        // The token is the MD5 of a fixed prefix joined to the phone number, so it is recomputed
        // for each number. The last request argument is "0" here and "1" in getCaptcha2, which
        // requests the voice code.
        String token = StringUtil.md5("YOUR_CAPTCHA_SIGN_KEY" + newPhone);
        APIManager.startRequest(mCaptchaService.getCaptchaForUpdatePhone(token, newPhone, "0"), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // The countdown starts only after the server accepts the request.
                sendMsg(1);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request unlocks the button at once, since no countdown is running to
                // unlock it later.
                captchaBtn.setEnabled(true);
            }
        });

    }

    //获取语音验证码
    @OnClick(R.id.btn_verification)
    protected void getCaptcha2(View captchaBtn) {
        final String newPhone = mNewPhoneEt.getText().toString();
        if (Strings.isNullOrEmpty(newPhone)) {
            ToastUtil.error("请输入手机号");
            mNewPhoneEt.requestFocus();
            return;
        }
        if (!ValidateUtil.isPhone(newPhone)) {
            ToastUtil.error("手机号格式不正确");
            mNewPhoneEt.requestFocus();
            return;
        }
        // The voice request also locks the SMS button, so both kinds of code cannot be pending
        // together. It stays locked until the voice countdown ends or the request fails.
        mCaptchaBtn.setEnabled(false);
        String token = StringUtil.md5("YOUR_CAPTCHA_SIGN_KEY" + newPhone);
        APIManager.startRequest(mCaptchaService.getCaptchaForUpdatePhone(token, newPhone, "1"), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // Replaces the voice button and the first tip with the hint text that the what-2
                // countdown rewrites each second.
                showCode(false);
                sendMsg(2);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mCaptchaBtn.setEnabled(true);
                // Brings the voice entry back so the user can retry.
                showCode(true);
            }
        });

    }

    @OnClick(R.id.bindBtn)
    protected void onBind() {
        String newPhone = mNewPhoneEt.getText().toString();
        String captcha = mCaptchaEt.getText().toString();
        String password = mPasswordEt.getText().toString();
        // Checks run in the order password, phone number present, phone format, code. Focus moves
        // to the first field that fails, so each tap shows at most one error.
        if (Strings.isNullOrEmpty(password)) {
            ToastUtil.error("请输入登录密码");
            mPasswordEt.requestFocus();
            return;
        }
        if (Strings.isNullOrEmpty(newPhone)) {
            ToastUtil.error("请输入手机号");
            mNewPhoneEt.requestFocus();
            return;
        }
        if (!ValidateUtil.isPhone(newPhone)) {
            ToastUtil.error("手机号格式不正确");
            mNewPhoneEt.requestFocus();
            return;
        }
        if (Strings.isNullOrEmpty(captcha)) {
            ToastUtil.error("请输入验证码");
            mCaptchaEt.requestFocus();
            return;
        }

        // Only the MD5 of the password is sent; the phone number and code are sent as typed.
        APIManager.startRequest(mUserService.editPhone(newPhone, captcha, StringUtil.md5(password)), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success("更改成功");
                // The account's phone number has changed, so the session is ended and the user
                // must sign in again.
                reLogin();
            }

            @Override
            public void onComplete() {
                ToastUtil.hideLoading();
            }
        });
    }

    private void reLogin() {
        // The local logout and the navigation happen only in onSuccess, that is, after the server
        // logout succeeds.
        APIManager.startRequest(mUserService.logout(), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object model) {
                // Clears the local session first. Then it posts the logout, viewHome and
                // bindingphone events to other screens. Finally it opens LoginActivity and
                // finishes this screen, so Back does not return here.
                UserService.logout();
                EventBus.getDefault().post(new EventMessage(Event.logout));
                EventBus.getDefault().post(new EventMessage(Event.viewHome));
                EventBus.getDefault().post(new EventMessage(Event.bindingphone));
                ToastUtil.error("请先登录");
                openActivity(LoginActivity.class);
                finish();
            }
        });
    }

    private void removeMsg() {
        // Removes both countdown types, since either one may be pending.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, messages queued one second ahead keep arriving and, while the activity is
        // still reachable, keep rescheduling themselves.
        removeMsg();
    }

    /**
     * Runs both countdowns on the main thread. Each message carries the remaining seconds in arg1
     * and posts a fresh copy one second later until the count is used up.
     */
    private static class ModifyPhoneHandler extends Handler {
        Reference<ModifyPhoneActivity> reference;

        public ModifyPhoneHandler(ModifyPhoneActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ModifyPhoneActivity activity = reference.get();
            if ((msg.what == 1||msg.what == 2) && activity != null) {
                // Trace: a message with 60 passes the test, becomes 59 and shows "59s". A message
                // with 1 shows "0s" and reschedules with 0. A message with 0 fails the test, which
                // ends the countdown.
                if (msg.arg1-- > 0) {
                    if (msg.what == 1) {
                        activity.mCaptchaBtn.setText(String.format("%ss", msg.arg1));
                    } else {
                        activity.tv_tips2.setText(String.format("语音验证码发送成功，请接听语音(%ss)", msg.arg1));
                    }
                    // A new Message is built because the Looper recycles the delivered one after
                    // handleMessage returns.
                    Message delayMsg = new Message();
                    delayMsg.what = msg.what;
                    delayMsg.arg1 = msg.arg1;
                    sendMessageDelayed(delayMsg, 1000);

                } else {
                    // Ending either countdown re-enables the SMS button and shows the voice entry
                    // again. The SMS button gets a resend label, and the voice hint loses its
                    // seconds counter.
                    activity.mCaptchaBtn.setEnabled(true);
                    activity.showCode(true);
                    if (msg.what == 1) {
                        activity.mCaptchaBtn.setText("重新发送");
                    } else {
                        activity.tv_tips2.setText("语音验证码发送成功，请接听语音");
                    }
                }
            }
        }
    }
}
