/*
 * Converts between beans and JSON with one shared Gson instance, matching JSON keys to field names
 * exactly.
 */
package com.lorreno.opensdk.api.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

/**
 * JSON helpers of the open API beans: a bean's data goes out as JSON and a reply's data object is
 * read back into the bean's ResponseData.
 */
public class Utils {

    private static final Gson GSON = new Gson();

    public static String toJSONByBean(Object bean) {
        // Default Gson leaves out null fields. Unset request strings are therefore absent from
        // params, while int fields are sent as 0.
        return GSON.toJson(bean);
    }

    /**
     * The object read into a new instance of the class; null when the JSON does not fit it.
     */
    public static <T> T toBeanByJSON(JSONObject json, Class<T> cls) {
        try {
            // A null object is mapped like "{}", which gives an instance holding its field
            // initializers.
            return GSON.fromJson(json == null ? "{}" : json.toString(), cls);
        } catch (JsonParseException e) {
            BaseLogger.e("Utils toBeanByJSON: " + e.getMessage());
            return null;
        }
    }
}
