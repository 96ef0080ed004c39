/*
 * Turns a device's byte reply into two public fields. Deserialize resets both first, so the object
 * can be reused and never keeps an earlier reply's values.
 */
package com.mm.android.mobilecommon.mm.params;

import org.json.JSONObject;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * The reply of a device to a JSON request sent through the SDK: {"result": true|false, "error": ...}.
 */
public class F6CommonResponse implements Serializable {
    public boolean result;
    public String error;

    /**
     * Reads the zero-terminated JSON reply; an empty or broken reply leaves result false.
     */
    public void Deserialize(byte[] data) {
        result = false;
        error = null;
        if (data == null) {
            return;
        }
        int length = 0;
        // Stops at the first zero byte or at the end of the array; bytes '{', '}', 0, 'x' give
        // length 2.
        while (length < data.length && data[length] != 0) {
            length++;
        }
        try {
            JSONObject json = new JSONObject(new String(data, 0, length, StandardCharsets.UTF_8));
            result = json.optBoolean("result", false);
            // If "error" is missing, optString returns the null fallback; any other value comes
            // back in string form.
            error = json.optString("error", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
