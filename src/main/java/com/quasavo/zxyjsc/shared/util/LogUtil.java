/*
 * Static pass-throughs to android.util.Log; String.valueOf turns a null message into the text
 * "null" before it reaches Log.
 */
package com.quasavo.zxyjsc.shared.util;

import android.util.Log;

/**
 * Thin wrapper over {@link Log} with the app's tag.
 */
public final class LogUtil {

    private static final String TAG = "zxyjsc";

    private LogUtil() {
    }

    /**
     * Debug message under the app tag.
     */
    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Error message under the app tag.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Error message under the given tag.
     */
    public static void e(String tag, String msg) {
        // A null tag falls back to the app tag.
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
