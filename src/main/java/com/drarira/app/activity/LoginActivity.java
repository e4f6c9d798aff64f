/*
 * Entry screen for logging in: three buttons open the captcha login, the password login or
 * registration. The first two pass this screen's extras on unchanged. It registers with EventBus
 * for as long as it exists and closes itself when any screen posts loginSuccess, so the user does
 * not come back to it afterwards.
 */
package com.drarira.app.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.RegisterActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The login screen that opens wherever a logged-out user needs an account. It leads to the captcha
 * login, the password login and the registration, hands on its extras ("jpTarget" or "h5Event",
 * which the login screens open once logged in) and closes when a login succeeded.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        showHeader("登录", true);
        // Registered in onCreate and unregistered in onDestroy, so a loginSuccess posted while a
        // login screen is on top still reaches this paused activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep the finished activity and keep delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.captchaLoginTv)
    protected void viewCaptchaLogin() {
        // putExtras copies every extra of the intent that opened this screen, so whatever it was
        // given reaches the login screen.
        startActivity(new Intent(this, LoginCaptchaActivity.class).putExtras(getIntent()));
    }

    @OnClick(R.id.passwordLoginTv)
    protected void viewPasswordLogin() {
        startActivity(new Intent(this, LoginPasswordActivity.class).putExtras(getIntent()));
    }

    @OnClick(R.id.registerTv)
    protected void viewRegister() {
        // Opened without this screen's extras, so the registration screen does not receive them.
        openActivity(RegisterActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(EventMessage message) {
        // Other event types are ignored; MAIN delivery lets finish() run on the UI thread.
        if (message.getEvent() == Event.loginSuccess) {
            finish();
        }
    }
}
