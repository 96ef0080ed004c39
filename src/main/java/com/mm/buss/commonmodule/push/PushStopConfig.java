/*
 * Builds just three params and wraps them with PushConfigV1.request, so the envelope and id match
 * the setConfig requests. protocolVersion is 0 until the caller sets it.
 */
package com.mm.buss.commonmodule.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device request (sent with INetSDK.TransmitInfoForWeb) that stops a device pushing to the
 * phone registered under registerId.
 */
public class PushStopConfig {
    public String registerId;
    public String appId;
    public int protocolVersion;

    public String buildRequest() {
        JSONObject params = new JSONObject();
        try {
            params.put("protocolVersion", protocolVersion).put("registerId", registerId).put("appId", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return PushConfigV1.request("mobilePush.stopConfig", params);
    }
}
