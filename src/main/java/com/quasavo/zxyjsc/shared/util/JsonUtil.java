/*
 * Turns JSON text into objects with one shared Gson instance, logging and swallowing parse errors
 * so callers only ever get an object or null.
 */
package com.quasavo.zxyjsc.shared.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON text to objects with Gson.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * The object that json describes, e.g. a bridge message from an H5 page; null when json is
     * empty or not valid JSON of that shape.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            LogUtil.e("JsonUtil", "cannot parse " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
