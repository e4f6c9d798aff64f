/*
 * Lets the user set, change or reset a payment password from one screen, choosing the mode from
 * the launching intent: a "forget" extra means reset, otherwise a true boolean "flag" means
 * change, otherwise it is a first-time set. onStart titles the screen by that rule, and onEdit
 * checks both password fields before sending the matching request, so the two must test the extras
 * in the same order. Only reset mode needs a phone number and a code, which the user gets by SMS
 * through getCaptcha or by voice call through getCaptcha2. After a code request succeeds, sendMsg
 * starts a 60-step countdown that EditPayPasswordHandler re-posts once a second until it restores
 * the buttons, and onDestroy drops any step still pending.
 */
package com.quasavo.zxyjsc.module.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.quasavo.zxyjsc.shared.service.contract.ICaptchaService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

//  编辑支付密码界面
public class EditPayPasswordActivity extends BaseActivity {
    /**
     * EditPayPasswordActivity_ViewBinding assigns these fields directly during ButterKnife.bind in
     * onCreate, so they cannot be private and are null before that call.
     */
    @BindView(R.id.phoneEdt)
    protected EditText mPhoneEdt;// 手机号码
    @BindView(R.id.authCodeEdt)
    protected EditText authCodeEdt;// 验证码
    @BindView(R.id.captchaBtn)
    protected CaptchaBtn mCaptchaBtn;
    @BindView(R.id.newPasswordEt)
    protected EditText mNewPasswordEt;// 新支付密码
    @BindView(R.id.surePasswordEt)
    protected EditText mSurePasswordEt;// 重复设置支付密码
    @BindView(R.id.forgetPwdLayout)
    protected LinearLayout forgetPwdLayout;

    @BindView(R.id.tv_tips1)
    TextView tv_tips1;
    @BindView(R.id.tv_tips2)
    TextView tv_tips2;
    @BindView(R.id.btn_verification)
    TextView btn_verification;
    @BindView(R.id.view_code)
    View view_code;

    /**
     * It is created with the activity, so its countdown messages run on the looper of the thread
     * that constructs the activity. It reaches the activity only through a weak reference.
     */
    private final EditPayPasswordHandler mHandler = new EditPayPasswordHandler(this);
    private IUserService mUserService;
    private ICaptchaService mCaptchaService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_paypassword);
        ButterKnife.bind(this);
        // Both services are created after bind and before any click handler can use them.
        mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
        mUserService = ServiceManager.getInstance()
                .createService(IUserService.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presence of "forget" wins over "flag", whatever the value of "flag". Only this mode
        // shows the phone and code inputs.
        if (getIntent().hasExtra("forget")) {
            showHeader("忘记支付密码", true);
            forgetPwdLayout.setVisibility(View.VISIBLE);
        } else if(getIntent().getBooleanExtra("flag",false)){
            showHeader("修改支付密码", true);
        }else {
            showHeader("设置支付密码", true);
        }
    }

    @OnClick(R.id.editBtn)
    protected void onEdit() {
        String password = mNewPasswordEt.getText().toString();
        String againPassword = mSurePasswordEt.getText().toString();

        // The checks run in this order: empty new password, empty confirmation, mismatch. The
        // first failure shows a toast, focuses the field at fault and returns, so no request is
        // sent.
        if (Strings.isNullOrEmpty(password)) {
            ToastUtil.error("请输入新支付密码");
            mNewPasswordEt.requestFocus();
            return;
        }

        if (Strings.isNullOrEmpty(againPassword)) {
            ToastUtil.error("请确认新支付密码");
            mSurePasswordEt.requestFocus();
            return;
        }

        if (!password.equals(againPassword)) {
            ToastUtil.error("两次支付密码输入不一致");
            mSurePasswordEt.requestFocus();
            return;
        }

        // This uses the same mode order as onStart. By this point both fields hold the same text,
        // so the requests hash mSurePasswordEt and still send the new password.
        if (getIntent().hasExtra("forget")){
            forgetPaypwd();
        } else if(getIntent().getBooleanExtra("flag",false)){
            updatePayPassword();
        }else {
            setPayPassword();
        }
    }

    /**
     * isFirst true shows the voice-code button with tips1. False hides them and shows tips2, whose
     * text the countdown then rewrites every second.
     */
    private void showCode(boolean isFirst) {
        view_code.setVisibility(View.VISIBLE);
        if (isFirst) {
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
     * Requests a voice code with type "1". It disables mCaptchaBtn rather than the clicked view,
     * so the SMS path cannot start during the voice countdown. On failure it re-enables that
     * button and brings back the voice button.
     */
    @OnClick(R.id.btn_verification)
    protected void getCaptcha2(View view) {
        String phone = mPhoneEdt.getText().toString();
        if (Strings.isNullOrEmpty(phone)) {
            ToastUtil.error("请输入手机号");
            mPhoneEdt.requestFocus();
            return;
        } else if (!ValidateUtil.isPhone(phone)) {
            ToastUtil.error("手机号格式不正确");
            mPhoneEdt.requestFocus();
            return;
        }
        mCaptchaBtn.setEnabled(false);
        // The first argument is the MD5 of a fixed prefix joined to the phone number, so it
        // differs for each number.
        String password = StringUtil.md5("CAPTCHA_SIGN_SALT_PLACEHOLDER" + phone);
        APIManager.startRequest(mCaptchaService.getCaptchaForUpdate(password, phone,"1"), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                showCode(false);
                sendMsg(2);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mCaptchaBtn.setEnabled(true);
                showCode(true);
            }
        });
    }

    /**
     * Requests an SMS code with type "0", using the same phone checks and signature as
     * getCaptcha2. The clicked button stays disabled until the request fails or the countdown
     * ends.
     */
    @OnClick(R.id.captchaBtn)
    protected void getCaptcha(final View view) {
        String phone = mPhoneEdt.getText().toString();
        if (Strings.isNullOrEmpty(phone)) {
            ToastUtil.error("请输入手机号");
            mPhoneEdt.requestFocus();
            return;
        } else if (!ValidateUtil.isPhone(phone)) {
            ToastUtil.error("手机号格式不正确");
            mPhoneEdt.requestFocus();
            return;
        }
        String password = StringUtil.md5("CAPTCHA_SIGN_SALT_PLACEHOLDER" + phone);
        view.setEnabled(false);
        APIManager.startRequest(mCaptchaService.getCaptchaForUpdate(password, phone,"0"), new
                BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        sendMsg(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setEnabled(true);
                    }
                });
    }

    //设置忘记密码
    private void forgetPaypwd() {
        // Phone and code are checked only here, because only reset mode shows those inputs. The
        // phone format is not checked again on this path.
        if (TextUtils.isNull(mPhoneEdt)) {
            ToastUtil.error("请输入手机号");
            mPhoneEdt.requestFocus();
            return;
        }
        if (TextUtils.isNull(authCodeEdt)) {
            ToastUtil.error("请输入验证码");
            authCodeEdt.requestFocus();
            return;
        }
        APIManager.startRequest(mUserService.forgetPaypwd(StringUtil.md5(TextUtils.getStr(mSurePasswordEt)),
                TextUtils.getStr(authCodeEdt), TextUtils.getStr(mPhoneEdt)), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success("设置支付密码成功");
                finish();
            }
        });
    }

    private void setPayPassword() {
        APIManager.startRequest(mUserService.setPayPassword(StringUtil.md5(TextUtils.getStr
                (mSurePasswordEt))), new
                BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.success("设置支付密码成功");
                        // Only the first-time set posts this event. The change and reset paths
                        // just close the screen.
                        EventBus.getDefault().post(new EventMessage(Event.order_setPaypwd));
                        finish();
                    }
                });
    }

    private void updatePayPassword() {
        APIManager.startRequest(mUserService.updatePayPassword(StringUtil.md5(TextUtils.getStr
                (mSurePasswordEt))), new
                BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.success("修改支付密码成功");
                        finish();
                    }
                });
    }

    /**
     * start becomes the message's what: 1 drives the SMS button text and 2 drives the voice tip.
     * arg1 is the number of seconds, 60.
     */
    private void sendMsg(int start) {
        Message message = new Message();
        message.what = start;
        message.arg1 = 60;
        mHandler.sendMessage(message);
    }

    private void removeMsg() {
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks of both kinds, so no delayed message reaches the views of a
        // destroyed screen.
        removeMsg();
    }

    /**
     * The class is static and holds a WeakReference, so queued messages do not keep a finished
     * activity alive.
     */
    private static class EditPayPasswordHandler extends Handler {
        Reference<EditPayPasswordActivity> reference;

        public EditPayPasswordHandler(EditPayPasswordActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            EditPayPasswordActivity activity = reference.get();
            // An unknown kind or a collected activity ends the chain, because no new message is
            // posted.
            if (message.what != 1 && message.what != 2 || activity == null) {
                return;
            }
            // This is a post-decrement. With arg1 at 60 the test passes and 59 is shown, so the
            // label counts 59s down to 0s. The tick that holds 0 fails the test and resets the
            // views, about 60 seconds after the request.
            if ((message.arg1--) > 0) {
                if (message.what == 1) {
                    activity.mCaptchaBtn.setText(String.format("%ss", message.arg1));
                } else {
                    activity.tv_tips2.setText(String.format("语音验证码发送成功，请接听语音(%ss)", message.arg1));
                }
                // A new Message carries the decremented count, because the delivered one goes back
                // to the looper after handling.
                Message newMessage = new Message();
                newMessage.what = message.what;
                newMessage.arg1 = message.arg1;
                sendMessageDelayed(newMessage, 1000);
            } else {
                // When either kind expires, the SMS button is re-enabled and the voice button and
                // tips1 come back.
                activity.mCaptchaBtn.setEnabled(true);
                activity.showCode(true);
                if (message.what == 1) {
                    activity.mCaptchaBtn.setText("重新发送");
                } else {
                    activity.tv_tips2.setText("语音验证码发送成功，请接听语音");
                }
            }
        }
    }
}
