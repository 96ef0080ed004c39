/*
 * Keeps one default-configured Gson for the whole app, plus a helper that turns JSON parse
 * failures into null.
 */
package com.mm.android.mobilecommon.dmss.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's shared Gson.
 */
public class Gsoner {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }

    /**
     * Reads a JSON array into the list type given; null when the text is not such an array.
     */
    public static Object parseJSONArray(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            // The failure is printed and swallowed, so callers see only the null.
            e.printStackTrace();
            return null;
        }
    }
}
