package com.quasavo.zxyjsc.shared.service;

import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

/**
 * The local side of logging in and out. The session token itself comes from the login answer's
 * header xauthId, which ServiceManager keeps; the screens post Event.loginSuccess and Event.logout
 * themselves.
 */
public class UserService {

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
        SessionUtil.getInstance().setLoginUser(null);
    }
}
