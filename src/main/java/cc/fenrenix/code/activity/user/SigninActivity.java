/*
 * Sign-in screen that logs a user in by phone number with either a password or an SMS or voice
 * verification code. On creation it binds views, restores the saved phone and password, and clears
 * any existing session through the logout API. The code buttons call the captcha service and start
 * a 60-second countdown that SigninHandler advances one tick per second until the buttons are
 * re-enabled. The sign-in button calls either the password login or the code login. On success it
 * stores the session, may persist credentials, forwards any pending notification or web event from
 * the launch intent, and finishes. All requests share one CompositeDisposable, which is cleared in
 * onDestroy.
 */
package cc.fenrenix.code.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.activity.BaseActivity2;
import cc.fenrenix.code.util.TransparentStatusBarUtil;
import cc.fenrenix.code.widget.SigninBGImageView;
import cc.fenrenix.code.widget.TextChanged;
import cc.fenrenix.view.DrawableCheckedTextView;

import com.google.common.base.Strings;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.H5ToAppBean;
import com.quasavo.zxyjsc.shared.bean.JPushBean;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.UserService;
import com.quasavo.zxyjsc.shared.service.contract.ICaptchaService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;
import com.drarira.app.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class SigninActivity extends BaseActivity2 {

    @BindView(R.id.bg_img)
    SigninBGImageView bg_img;
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_sign)
    EditText et_sign;
    @BindView(R.id.btn_signin)
    Button btn_signin;
    @BindView(R.id.btn_record)
    DrawableCheckedTextView btn_record;
    @BindView(R.id.btn_clear_phone)
    ImageView btn_clear_phone;
    @BindView(R.id.btn_clear_sign)
    ImageView btn_clear_sign;
    @BindView(R.id.btn_visible_sign)
    ImageView btn_visible_sign;
    @BindView(R.id.btn_code_get)
    Button btn_code_get;
    @BindView(R.id.btn_code)
    CheckedTextView btn_code;
    @BindView(R.id.btn_verification)
    TextView btn_verification;
    @BindView(R.id.tv_tips1)
    TextView tv_tips1;
    @BindView(R.id.tv_tips2)
    TextView tv_tips2;
    /**
     * Created once per activity instance from the service manager; the sign-in, logout and
     * code-login calls all go through this one service.
     */
    private final IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);
    private final ICaptchaService mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
    /**
     * Holds every captcha and login subscription so that onDestroy can cancel them together and no
     * callback touches views after the activity is gone.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Drives the countdowns; it is created with this activity so that delayed messages can reach
     * its views.
     */
    private final SigninHandler mHandler = new SigninHandler(this);


    /**
     * Runs a countdown with one message per second, where what is 1 for the SMS button text and 2
     * for the voice-code tip. The remaining seconds ride in arg1, and each message reschedules a
     * copy of itself until arg1 reaches zero.
     */
    private static class SigninHandler extends Handler {

        /**
         * Weak, so a queued delayed message does not keep a finished activity reachable. A cleared
         * reference makes handleMessage do nothing and ends the loop.
         */
        Reference<SigninActivity> reference;

        public SigninHandler(SigninActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SigninActivity activity = reference.get();
            if ((msg.what == 1 || msg.what == 2) && activity != null) {
                // Post-decrement tests the old value and then displays the new one. Starting from
                // 60, the first tick shows 59s and the tick that arrives with 0 goes to the else
                // branch, so the displays run 59 down to 0 over about 60 seconds.
                if (msg.arg1-- > 0) {
                    if (msg.what == 1) {
                        activity.btn_code_get.setText(String.format("%ss", msg.arg1));
                    } else {
                        activity.tv_tips2.setText(String.format("语音验证码发送成功，请接听语音(%ss)", msg.arg1));
                    }
                    // A fresh Message is needed because the one being handled is recycled by the
                    // looper after handleMessage returns. It carries the already-decremented
                    // count.
                    Message message = new Message();
                    message.what = msg.what;
                    message.arg1 = msg.arg1;
                    sendMessageDelayed(message, 1000);
                } else {
                    // Countdown finished: both code types re-enable the SMS button and bring back
                    // the voice-code entry, whichever one started the countdown.
                    activity.btn_code_get.setEnabled(true);
                    activity.showCode(true);
                    if (msg.what == 1) {
                        activity.btn_code_get.setText("重新发送");
                    } else {
                        activity.tv_tips2.setText("语音验证码发送成功，请接听语音");
                    }
                }
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signin);

        ButterKnife.bind(this);

        // 返回按钮高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The back button's isSelected flag serves as a one-time guard, so the status bar
            // height is added to its top padding only once even if this callback fires again.
            TransparentStatusBarUtil.getStatusBarHeight(getWindow(), new TransparentStatusBarUtil.OnStatusBarHeight() {
                @Override
                public void onStatusBarHeight(int height) {
                    if (!btn_back.isSelected()) {
                        btn_back.setSelected(true);
                        btn_back.setPadding(btn_back.getPaddingLeft(), btn_back.getPaddingTop() + height, btn_back.getPaddingRight(), btn_back.getPaddingBottom());
                    }
                }
            });
        }

        // 背景图
        initBG();
        // 事件处理
        initEvent();
        // Runs after initEvent, so setting the restored text goes through the phone watcher; see
        // initContext for why the order of its two setText calls matters.
        initContext();

        // 颜色渐变
        LinearGradient gradient = new LinearGradient(0, 0, getResources().getDisplayMetrics().widthPixels - ConvertUtil.dip2px(40), 0, 0xFFF22C8F, 0xFFF22C6B, Shader.TileMode.MIRROR);
        btn_code.getPaint().setShader(gradient);

        // 退出登录
        if (SessionUtil.getInstance().isLogin()) {
            APIManager.startRequest(mUserService.logout(), new BaseRequestListener<Object>(this) {

                @Override
                public void onSuccess(Object result) {
                    UserService.logout();
                    EventBus.getDefault().post(new EventMessage(Event.logout));
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    UserService.logout();
                }

            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Restores the last saved phone and password from private preferences; missing keys give null,
     * which leaves the fields empty.
     */
    private void initContext() {
        SharedPreferences sp = getSharedPreferences("login.sp", MODE_PRIVATE);
        String userName = sp.getString("userName", null);
        String userPwd = sp.getString("userPwd", null);
        // The phone must be set before the password: the phone watcher clears the password when
        // the phone has fewer than 11 characters, which would wipe a restored password set first.
        et_phone.setText(userName);
        et_sign.setText(userPwd);
        // Remember-password is switched on at every start, regardless of what was chosen last
        // time.
        btn_record.setChecked(true);
        et_phone.setSelection(et_phone.length());
    }

    private void initBG() {
        try {
            bg_img.setBitmapStream(getAssets().open("img_signin.jpg"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initEvent() {
        // 手机号
        et_phone.addTextChangedListener(new TextChanged() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    btn_clear_phone.setVisibility(View.VISIBLE);
                } else {
                    btn_clear_phone.setVisibility(View.GONE);
                }
                // Any phone shorter than 11 characters, such as one being edited, empties the
                // password or code field.
                if (et_phone.getText().toString().length() < 11) {
                    et_sign.setText("");
                }
            }

        });
        // 密码
        et_sign.addTextChangedListener(new TextChanged() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    btn_clear_sign.setVisibility(View.VISIBLE);
                    btn_visible_sign.setVisibility(View.VISIBLE);
                } else {
                    btn_clear_sign.setVisibility(View.GONE);
                    btn_visible_sign.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * With isPwd true, the field shows or masks the password according to whether the eye button
     * is selected. With false, it switches to a plain numeric field for codes.
     */
    private void setSignType(boolean isPwd) {
        if (isPwd) {
            if (btn_visible_sign.isSelected()) {
                et_sign.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                et_sign.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
        } else {
            et_sign.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * true shows the voice-code button and its tip and hides the countdown tip; false does the
     * reverse while a voice call is pending.
     */
    private void showCode(boolean tag) {
        if (tag) {
            btn_verification.setVisibility(View.VISIBLE);
            tv_tips1.setVisibility(View.VISIBLE);
            tv_tips2.setVisibility(View.GONE);
        } else {
            btn_verification.setVisibility(View.GONE);
            tv_tips1.setVisibility(View.GONE);
            tv_tips2.setVisibility(View.VISIBLE);
        }
    }

    private void hideCode() {
        btn_verification.setVisibility(View.GONE);
        tv_tips1.setVisibility(View.GONE);
        tv_tips2.setVisibility(View.GONE);
    }

    /**
     * Starts a countdown of the given kind at 60 ticks; see SigninHandler for how the ticks are
     * counted.
     */
    private void sendMsg(int what) {
        Message message = new Message();
        message.what = what;
        message.arg1 = 60;
        mHandler.sendMessage(message);
    }

    /**
     * Requests an SMS code (type "0"). The phone must be non-empty and pass ValidateUtil.isPhone,
     * otherwise a toast is shown and focus returns to the phone field.
     */
    @OnClick(R.id.btn_code_get)
    void onCode(final View v) {
        String phone = et_phone.getText().toString();
        if (Strings.isNullOrEmpty(phone)) {
            ToastUtil.error("请输入手机号");
            et_phone.requestFocus();
            return;
        }
        if (!ValidateUtil.isPhone(phone)) {
            ToastUtil.error("手机号格式不正确");
            et_phone.requestFocus();
            return;
        }
        // The request is signed with an MD5 of a fixed prefix joined to the phone number.
        String sign = StringUtil.md5("YOUR_SIGN_KEY" + phone);
        // The button stays disabled while the request runs. On success it stays disabled until the
        // countdown handler re-enables it, and on any failure it is re-enabled right away.
        v.setEnabled(false);
        mDisposable.add(mCaptchaService.getSigninMsg(sign, phone, "0")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestResult<Object>>() {
                    @Override
                    public void accept(RequestResult<Object> result) throws Exception {
                        if (result.code == 0) {
                            sendMsg(1);
                        } else {
                            ToastUtil.error(result.message);
                            v.setEnabled(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network or parse failures only re-enable the button; no message is shown.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        v.setEnabled(true);
                    }
                }));
    }

    /**
     * Requests a voice code (type "1") after the same phone checks. It locks the SMS button rather
     * than the tapped view, so both code paths are blocked during the call.
     */
    @OnClick(R.id.btn_verification)
    void onCode2(final View v) {
        String phone = et_phone.getText().toString();
        if (Strings.isNullOrEmpty(phone)) {
            ToastUtil.error("请输入手机号");
            et_phone.requestFocus();
            return;
        }
        if (!ValidateUtil.isPhone(phone)) {
            ToastUtil.error("手机号格式不正确");
            et_phone.requestFocus();
            return;
        }
        String sign = StringUtil.md5("YOUR_SIGN_KEY" + phone);
        btn_code_get.setEnabled(false);
        mDisposable.add(mCaptchaService.getSigninMsg(sign, phone, "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestResult<Object>>() {
                    @Override
                    public void accept(RequestResult<Object> result) throws Exception {
                        if (result.code == 0) {
                            // On success the voice button and its tip are hidden, and tv_tips2
                            // shows the countdown until the handler restores them.
                            showCode(false);
                            sendMsg(2);
                        } else {
                            ToastUtil.error(result.message);
                            btn_code_get.setEnabled(true);
                            showCode(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        btn_code_get.setEnabled(true);
                        showCode(true);
                    }
                }));
    }

    /**
     * One handler for three buttons; the default branch is the eye toggle, which flips its
     * selected state and then reapplies the password input type.
     */
    @OnClick({R.id.btn_clear_phone, R.id.btn_clear_sign, R.id.btn_visible_sign})
    void onClear(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_phone:
                et_phone.setText(null);
                et_phone.requestFocus();
                break;
            case R.id.btn_clear_sign:
                et_sign.setText(null);
                break;
            default:
                boolean visible = !btn_visible_sign.isSelected();
                btn_visible_sign.setSelected(visible);
                setSignType(true);
                break;
        }
    }

    @OnClick(R.id.btn_record)
    void onRecord(DrawableCheckedTextView v) {
        btn_record.setChecked(!btn_record.isChecked());
    }

    /**
     * Shares the name onCode with the SMS handler; the parameter type is what tells the two
     * overloads apart.
     */
    @OnClick(R.id.btn_code)
    void onCode(CheckedTextView v) {
        startActivity(new Intent(SigninActivity.this, LoginActivity.class));
    }

    @OnClick({R.id.btn_new, R.id.btn_forget})
    void onAction(View v) {
        Intent intent = new Intent();
        if (v.getId() == R.id.btn_new) {
            intent.setClass(this, SignupInviteActivity.class);
        } else {
            intent.setClass(this, ForgetActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Uses code login or password login according to the checked state of btn_code. The remember
     * choice and the mode are captured as finals before the request, so later UI changes do not
     * affect the callbacks.
     */
    @OnClick(R.id.btn_signin)
    void onSignin(View v) {
        final String phone = et_phone.getText().toString();
        final String sign = et_sign.getText().toString();
        final boolean record = btn_record.isChecked();
        final boolean isCode = btn_code.isChecked();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(sign)) {
            if (isCode) {
                ToastUtil.error("请输入账号和验证码");
            } else {
                ToastUtil.error("请输入账号和密码");
            }
            return;
        }
        ToastUtil.showLoading(this);
        Consumer consumer = new Consumer<RequestResult<User>>() {
            @Override
            public void accept(RequestResult<User> result) throws Exception {
                User data = result.data;
                // Only a zero code with non-null data counts as success; a zero code without data
                // falls through to the error toast.
                if (result.code == 0 && data != null) {
                    UserService.login(data);
                    EventBus.getDefault().post(new EventMessage(Event.loginSuccess));
                    //新注册用户
                    if (data.newRegister == 1) {
                        EventBus.getDefault().post(new EventMessage(Event.isNewRegister));
                    }


                    // Credentials are saved only for password login. With remember off, the phone
                    // is still kept and the password is stored as an empty string.
                    if (!isCode) {
                        SharedPreferences sp = getSharedPreferences("login.sp", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        if (record) {
                            editor.putString("userName", phone);
                            editor.putString("userPwd", sign);
                        } else {
                            editor.putString("userName", phone);
                            editor.putString("userPwd", "");
                        }
                        editor.apply();
                    }

                    //登录成功后，跳新页面
                    if (getIntent().hasExtra("jpTarget")) {
                        JPushBean target = (JPushBean) getIntent().getExtras().get("jpTarget");
                        EventUtil.openNotification(SigninActivity.this, target);
                    } else if (getIntent().hasExtra("h5Event")) {
                        H5ToAppBean bean = (H5ToAppBean) getIntent().getExtras().get("h5Event");
                        EventUtil.compileNative(SigninActivity.this, bean);
                    }

                    finish();
                } else {
                    ToastUtil.error(result.message);
                }
                // Loading is hidden after both outcomes; the error consumer below hides it for
                // thrown failures.
                ToastUtil.hideLoading();
            }
        };
        Consumer consumerE = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (isCode) {
                    ToastUtil.success("验证码错误");
                } else {
                    ToastUtil.success("账号或密码错误，请重试");
                }
                ToastUtil.hideLoading();
            }
        };
        if (isCode) {
            mDisposable.add(mUserService.loginCode(phone, sign)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, consumerE));
        } else {
            // The password is sent as its MD5 hash, while the code login sends the code as typed.
            mDisposable.add(mUserService.login(phone, StringUtil.md5(sign), 1)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, consumerE));
        }

    }

    @OnClick(R.id.btn_back)
    void onBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and disposes every pending request so none of their callbacks
        // reach destroyed views.
        mDisposable.clear();
    }

}
