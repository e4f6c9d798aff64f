/*
 * Reads and writes boolean flags in a private preferences file of its own, apart from the files
 * SpUtils and UiUtils use, so equal keys there never collide.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags kept in the app's "config" preferences.
 */
public final class SharedPreferenceUtil {

    private static final String NAME = "config";

    private SharedPreferenceUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the flag.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk later, so a getBoolean
        // right after already sees the new flag.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The stored flag, false when it was never set.
     */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }
}
