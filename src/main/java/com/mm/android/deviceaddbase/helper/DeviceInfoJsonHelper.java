/*
 * Wraps an already encrypted password into a new JSONObject under the key password.
 */
package com.mm.android.deviceaddbase.helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON bodies that the device-info call sends to a device.
 */
public class DeviceInfoJsonHelper {

    /**
     * The new password, already encrypted, under "password".
     */
    public static JSONObject buildPasswordJson(String encryptedPassword) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, so the caller still gets an object, though it may lack
        // the key.
        try {
            jsonObject.put("password", encryptedPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
