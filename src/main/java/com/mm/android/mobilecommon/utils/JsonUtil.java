/*
 * Gson converts between objects and JSON text through one shared instance, while org.json handles
 * single-key reads and the small device-password body. The parsing helpers swallow errors and
 * return null or 0 instead of throwing.
 */
package com.mm.android.mobilecommon.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers over Gson and org.json.
 */
public class JsonUtil {

    /**
     * Gson instances are thread-safe, so this one static instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    /**
     * The object that the JSON text holds, or null when the text is empty or not that JSON.
     */
    public static <T> T parseJSON(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            LogUtil.e("JsonUtil", "parseJSON failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> T getResponseFromJson(String json, Class<T> clazz) {
        return parseJSON(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * The int under the key of a JSON object text; 0 when it is missing or the text is not JSON.
     */
    public static int parseJSONToInt(String json, String key) {
        try {
            // optInt also converts a numeric string such as "5", or a double such as 5.9 (to 5);
            // the NullPointerException caught below covers a null json.
            return new JSONObject(json).optInt(key, 0);
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The body that sets a device's password in the cloud: {"password": the encrypted password}.
     */
    public static JSONObject devPwdToJSON(String password) {
        JSONObject json = new JSONObject();
        try {
            // org.json treats a null value as removal, so a null password leaves the body as {}.
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
