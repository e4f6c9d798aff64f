/*
 * Lazy singleton that keeps the logged-in user in memory, loaded once from the session
 * SharedPreferences file on first use and written back as Gson JSON on every change. isLogin
 * depends only on that in-memory user, while the token and the device flags are read from the
 * preferences on each call. Logging out through setLoginUser(null) clears the user and the token
 * together.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quasavo.zxyjsc.MyApplication;
import com.quasavo.zxyjsc.shared.bean.User;

/**
 * The logged-in user and the session token, kept in SharedPreferences, and a few per-device flags.
 */
public class SessionUtil {
    private static final String PREFS = "session";
    private static final String KEY_USER = "loginUser";
    private static final String KEY_TOKEN = "oauthToken";
    private static SessionUtil sInstance;
    private User mLoginUser;

    private SessionUtil() {
        // Read only once, at first use; later changes go through setLoginUser, which updates
        // memory and storage together.
        String json = prefs().getString(KEY_USER, null);
        if (json != null) {
            mLoginUser = new Gson().fromJson(json, User.class);
        }
    }

    public static synchronized SessionUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SessionUtil();
        }
        return sInstance;
    }

    /**
     * The preferences are opened through the application instance, so the static flag methods need
     * no context.
     */
    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return mLoginUser != null;
    }

    public User getLoginUser() {
        return mLoginUser;
    }

    /**
     * Keeps the user as the logged-in one; null logs out and drops the token too.
     */
    public void setLoginUser(User user) {
        mLoginUser = user;
        if (user == null) {
            // apply writes in the background, but the field above is already set, so isLogin
            // reflects the change at once.
            prefs().edit().remove(KEY_USER).remove(KEY_TOKEN).apply();
        } else {
            prefs().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
        }
    }

    public String getOAuthToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public void setOAuthToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public static void setNeedAlarm(boolean needAlarm) {
        prefs().edit().putBoolean("needAlarm", needAlarm).apply();
    }

    public static void setShowGuide(boolean showGuide) {
        prefs().edit().putBoolean("showGuide", showGuide).apply();
    }

    /**
     * Both eye flags read as true until they are set.
     */
    public static boolean getEyesState() {
        return prefs().getBoolean("eyesState", true);
    }

    public static void setEyesState(boolean visible) {
        prefs().edit().putBoolean("eyesState", visible).apply();
    }

    public static boolean getEyesState1() {
        return prefs().getBoolean("eyesState1", true);
    }

    public static void setEyesState1(boolean visible) {
        prefs().edit().putBoolean("eyesState1", visible).apply();
    }
}
