/*
 * The caller fills the public fields. params(version) then copies them into one JSON object, and
 * request wraps that as method, params and id and returns the text. The two build methods differ
 * only in the protocolVersion value, and PushConfigV2 and PushStopConfig reuse params and request.
 * A JSONException is printed and the object built so far is still returned, so nothing is thrown
 * to the caller.
 */
package com.mm.buss.commonmodule.push;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The device request (sent with INetSDK.TransmitInfoForWeb) that makes a device push its alarms to
 * this phone: the alarm types with their channels, the phone's registration and the push servers.
 * buildRequest sends it as protocol version 1, buildRequestV3 as version 3.
 */
public class PushConfigV1 {
    public String registerId;
    public long periodOfValidity;
    public String developerEmail;
    public String developerPassword;
    /**
     * Maps an alarm type to its channels; a type mapped to [0, 1] goes out as a JSON array [0,1]
     * under that type's name.
     */
    public HashMap<String, ArrayList<Integer>> pushList;
    public String authServerAddress;
    public int authServerPort;
    public String pushServerAddress;
    public String pushServerAddressMain;
    public int pushServerPort;
    public int pushServerPortMain;
    public String devName;
    public String devId;

    public String buildRequest() {
        return request("mobilePush.setConfig", params(1));
    }

    public String buildRequestV3() {
        return request("mobilePush.setConfig", params(3));
    }

    JSONObject params(int version) {
        JSONObject params = new JSONObject();
        try {
            JSONObject events = new JSONObject();
            // A null pushList still sends "pushList", as an empty object.
            if (pushList != null) {
                for (Map.Entry<String, ArrayList<Integer>> entry : pushList.entrySet()) {
                    events.put(entry.getKey(), new JSONArray(entry.getValue()));
                }
            }
            params.put("protocolVersion", version)
                    .put("registerId", registerId)
                    .put("periodOfValidity", periodOfValidity)
                    .put("developerEmail", developerEmail)
                    .put("developerPassword", developerPassword)
                    .put("pushList", events)
                    .put("authServerAddress", authServerAddress)
                    .put("authServerPort", authServerPort)
                    .put("pushServerAddress", pushServerAddress)
                    .put("pushServerAddressMain", pushServerAddressMain)
                    .put("pushServerPort", pushServerPort)
                    .put("pushServerPortMain", pushServerPortMain)
                    .put("devName", devName)
                    .put("devId", devId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Static and package-visible so PushConfigV2 and PushStopConfig wrap their params with the
     * same envelope and id scheme.
     */
    static String request(String method, JSONObject params) {
        JSONObject request = new JSONObject();
        try {
            // The mask keeps the low 31 bits of the clock, so the int id is never negative.
            request.put("method", method).put("params", params).put("id", (int) (System.currentTimeMillis() & 0x7fffffff));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request.toString();
    }
}
