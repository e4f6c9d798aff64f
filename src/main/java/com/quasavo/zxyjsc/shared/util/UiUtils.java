/*
 * Keeps a single consent flag in its own private preferences file. Nothing here clears it once
 * set, so it stays true until the app's data is removed.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 界面相关的本地记录: whether the user agreed to the privacy policy.
 */
public class UiUtils {

    private static final String PREFS_NAME = "ui_utils";
    private static final String KEY_AGREED_PRIVACY_POLICY = "agreed_privacy_policy";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Records that the user agreed to the privacy policy; kept across launches.
     */
    public static void saveAgreedPrivacyPolicy(Context context) {
        // apply makes the flag readable at once through checkIsAgreedPrivacyPolicy and writes it
        // to disk in the background.
        prefs(context).edit().putBoolean(KEY_AGREED_PRIVACY_POLICY, true).apply();
    }

    /**
     * Whether the user has agreed to the privacy policy; false until saveAgreedPrivacyPolicy.
     */
    public static boolean checkIsAgreedPrivacyPolicy(Context context) {
        return prefs(context).getBoolean(KEY_AGREED_PRIVACY_POLICY, false);
    }
}
