/*
 * Stores and reads loosely typed values in one private preferences file. It picks the typed
 * SharedPreferences call from the runtime type: put goes by the value and get goes by the default.
 * A value should be read with a default of the type it was stored with, since get falls back to
 * the default on a mismatch.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of any simple type kept in the app's "share_data" preferences.
 */
public final class SpUtils {

    private static final String NAME = "share_data";

    private SpUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value by its type (String, Integer, Boolean, Float, Long; anything else as its
     * toString). A null value removes the key.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            // Integer and Long go to different typed entries. A value put as 5 reads back only
            // with an int default; read with 5L, getLong fails and the default comes back.
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Types outside the five, such as Double, are stored as text, so reading them back
            // needs a String default.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value with the type of the default, which is returned when the key is missing or
     * holds another type. A null default reads a String.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        try {
            if (defaultObject == null || defaultObject instanceof String) {
                // With a null default, a missing key gives null.
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
            // A default of another type reads stored text and returns a String, not an object of
            // the default's type.
            return sp.getString(key, defaultObject.toString());
        } catch (ClassCastException e) {
            return defaultObject;
        }
    }
}
