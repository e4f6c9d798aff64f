/*
 * Logs a user in with a phone number and password. ButterKnife routes clicks to the handlers here:
 * the agreement row toggles checkboxView's selected state, and tologinTv checks the agreement, the
 * phone number and the password in that order before calling login. login checks the password
 * length and sends the request through IUserService, then handles the reply on the main thread. On
 * success it stores the user, posts events, saves the phone number, forwards any notification or
 * H5 event carried by the launching intent, and closes. Otherwise it shows an error toast.
 */
package com.drarira.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.activity.user.ForgetActivity;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.ProtocolActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.bean.H5ToAppBean;
import com.quasavo.zxyjsc.shared.bean.JPushBean;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.UserService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class LoginPasswordActivity extends BaseActivity {
    @BindView(R.id.checkboxView)
    View checkboxView;
    @BindView(R.id.phoneEdt)
    EditText phoneEdt;
    @BindView(R.id.passwordEdt)
    EditText passwordEdt;

    /**
     * Collects the login request subscriptions started by login.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private final IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
        showHeader("手机号登录", true);
    }

    @OnClick(R.id.captchaLoginTv)
    protected void viewCaptchaLoginActivity() {
        // Finishing here means Back from the captcha screen does not return to this one.
        startActivity(new Intent(this, LoginCaptchaActivity.class));
        finish();
    }

    @OnClick(R.id.tvService)
    protected void toServive() {
        // Opens ProtocolActivity with argument 0. toProtocol passes 6 instead.
        ProtocolActivity.startAty(this, 0);
    }

    @OnClick(R.id.tvProtocol)
    protected void toProtocol(){
        ProtocolActivity.startAty(this, 6);
    }

    @OnClick(R.id.findPasswordBtn)
    protected void toFindPasswordBtn() {
        startActivity(new Intent(this, ForgetActivity.class));
    }

    @OnClick(R.id.checkboxLayout)
    protected void toggleCheckbox() {
        // The selected state is the only record of agreement, and tologinTv reads it.
        checkboxView.setSelected(!checkboxView.isSelected());
    }

    @OnClick(R.id.loginTv)
    protected void tologinTv() {
        // The first failed check shows a toast and returns. The phone check sets only a lower
        // bound, so a 10-character entry is rejected while a 12-character one passes.
        if (!checkboxView.isSelected()) {
            ToastUtil.error("请先阅读服务协议与隐私政策");
            return;
        }
        if (TextUtils.isNull(phoneEdt) || phoneEdt.getText().toString().length() < 11) {
            ToastUtil.error("请输入正确的手机号");
            return;
        }
        if (TextUtils.isNull(passwordEdt)) {
            ToastUtil.error("请输入密码");
            return;
        }
        login();
    }

    private void login() {
        String phone = phoneEdt.getText().toString();
        String password = passwordEdt.getText().toString();
        // The length rule is applied here, before the loading indicator appears. A 5-character
        // password such as abc12 is rejected without showing it.
        if( password.length() < 6 ){
            ToastUtil.error("密码不能少六位");
            return;
        }
        ToastUtil.showLoading(this);
        Consumer<RequestResult<User>> onSuccess = (result) -> {
            User data = result.data;
            // Success requires both code 0 and non-null data. Any other reply shows the server's
            // message and keeps the screen open.
            if (result.code == 0 && data != null) {
                UserService.login(data);
                EventBus.getDefault().post(new EventMessage(Event.loginSuccess));
                if (data.newRegister == 1)
                    EventBus.getDefault().post(new EventMessage(Event.isNewRegister));

                SharedPreferences preferences = getSharedPreferences("login.sp", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                // Only the phone number is remembered. Any stored userPwd entry is removed.
                edit.putString("userName", phone);
                edit.remove("userPwd");
                edit.apply();

                // If the intent carries both extras, jpTarget wins and h5Event is ignored.
                if (getIntent().hasExtra("jpTarget")) {
                    JPushBean bean = (JPushBean) getIntent().getExtras().get("jpTarget");
                    EventUtil.openNotification(this, bean);
                } else if (getIntent().hasExtra("h5Event")) {
                    H5ToAppBean bean = (H5ToAppBean) getIntent().getExtras().get("h5Event");
                    EventUtil.compileNative(this, bean);
                }
                finish();
            } else {
                ToastUtil.error(result.message);
            }
            ToastUtil.hideLoading();
        };
        // Every failure of the request shows the same credentials message. Both this callback and
        // onSuccess hide the loading indicator.
        Consumer<Throwable> onError = (error) -> {
            ToastUtil.error("账号或密码错误，请重试");
            ToastUtil.hideLoading();
        };
        // The password is sent as StringUtil.md5 of the entered text. The request runs on a new
        // thread and is observed on the main thread, so the callbacks can update views and finish
        // the activity.
        mDisposable.add(mUserService.login(phone, StringUtil.md5(password), 1).
                subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError));
    }
}
