/*
 * Handles the local side of user sessions. register sends the signup form through IUserService and
 * keeps the phone for the login form, while login and logout only set or clear SessionUtil's user.
 */
package com.quasavo.zxyjsc.shared.service;

import android.app.Activity;
import android.content.Context;

import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.HashMap;

/**
 * The local side of logging in and out, and registration. The session token itself comes from
 * the login answer's header xauthId, which ServiceManager keeps; the screens post
 * Event.loginSuccess and Event.logout themselves.
 */
public class UserService {

    /**
     * Registers the phone under the inviter's code. On success the phone is kept for the login
     * form and the screen closes; onError (may be null) runs after the error is shown.
     */
    public static void register(final Activity activity, String invitationCode, final String phone, String password,
                                String checkNumber, final Runnable onError) {
        HashMap<String, String> param = new HashMap<>();
        param.put("invitationCode", invitationCode);
        param.put("phone", phone);
        // Only the MD5 of the password is put into the request.
        param.put("password", StringUtil.md5(password));
        param.put("checkNumber", checkNumber);
        // A fresh UUID is made for each call, so two taps send two different tokens.
        param.put("token", CommonUtil.UUID());
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).register(param),
                new BaseRequestListener<Object>(activity) {
                    @Override
                    public void onSuccess(Object result) {
                        // Stored in the preferences file login.sp under userName, where the login
                        // form can read it as the next user name; apply writes it in the
                        // background.
                        activity.getSharedPreferences("login.sp", Context.MODE_PRIVATE).edit().putString("userName", phone).apply();
                        ToastUtil.success("注册成功");
                        // The registration screen closes only after a successful answer; on an
                        // error it stays open.
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first, so the base listener's error handling comes before the
                        // caller's hook.
                        super.onError(e);
                        if (onError != null) {
                            onError.run();
                        }
                    }
                });
    }

    /**
     * Keeps the user who just logged in as the session's user.
     */
    public static void login(User user) {
        SessionUtil.getInstance().setLoginUser(user);
    }

    /**
     * Ends the local session: forgets the user and the token.
     */
    public static void logout() {
        // Uses the same setter as login, with null.
        SessionUtil.getInstance().setLoginUser(null);
    }
}
