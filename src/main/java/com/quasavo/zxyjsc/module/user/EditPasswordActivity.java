/*
 * Checks three password fields and, if they pass, sends MD5 digests of the old and new passwords
 * to the server. The checks run in a fixed order: old password present, new password equal to its
 * confirmation, then new password in the allowed form. The first failure stops the submit. On
 * success the local login is cleared, two events are posted, and the login screen replaces this
 * one.
 */
package com.quasavo.zxyjsc.module.user;

import android.os.Bundle;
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
import com.quasavo.zxyjsc.shared.component.AnimationTools;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.UserService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;
import com.drarira.app.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes the login password after checking the old one. The server then ends the session, so the
 * user logs out here and is sent to log in again with the new password.
 */
public class EditPasswordActivity extends BaseActivity {
    @BindView(R.id.oldPasswordEt)
    protected EditText mOldPasswordEt;
    @BindView(R.id.passwordEt)
    protected EditText mPasswordEt;
    @BindView(R.id.confirmedEt)
    protected EditText mConfirmedEt;
    /**
     * The view that AnimationTools swings when the new password is not in the allowed form.
     */
    @BindView(R.id.contentTv)
    protected TextView contentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        ButterKnife.bind(this);
        showHeader("修改登录密码", true);
    }

    @OnClick(R.id.submitBtn)
    protected void onSubmit() {
        String oldPassword = mOldPasswordEt.getText().toString();
        if (Strings.isNullOrEmpty(oldPassword)) {
            ToastUtil.error("请输入原密码");
            mOldPasswordEt.requestFocus();
            return;
        }
        String password = mPasswordEt.getText().toString();
        // Equality is checked before the form, so two empty fields pass this check and are left to
        // ValidateUtil.isPassword.
        if (!password.equals(mConfirmedEt.getText().toString())) {
            ToastUtil.error("两次输入的密码不一致");
            return;
        }
        if (!ValidateUtil.isPassword(password)) {
            AnimationTools.BindingPendulum(this, contentTv);
            return;
        }
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        // Only MD5 digests are sent; the plain text typed in the fields is not.
        APIManager.startRequest(service.updatePassword(StringUtil.md5(oldPassword), StringUtil.md5(password)), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // UserService.logout is called before Event.logout and Event.modifypwdoperation
                // are posted to other screens; this screen then closes behind LoginActivity.
                UserService.logout();
                EventBus.getDefault().post(new EventMessage(Event.logout));
                EventBus.getDefault().post(new EventMessage(Event.modifypwdoperation));
                ToastUtil.success("密码已修改，请重新登录");
                openActivity(LoginActivity.class);
                finish();
            }
        });
    }
}
