/*
 * Wraps the SetWifi call. It sends the target ssid and a list of key strings with the device and
 * user fields, serialized from data in build(). The reply is bound to a placeholder-only
 * ResponseData.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SetWifi extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        // ssid and the credential Strings are dropped when null. keys is always present because it
        // starts as a list.
        return buildSaasApi("dclouddms.alarmgateway.SetWifi", new Gson().toJson(data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse{
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJO) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataJO.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    public static class ResponseData {
    /**
     * 占位标识
     */
     public int _nouse;

    }
    public static class RequestData {
    /**
     * 设备UUID
     */
     public String deviceId;

    /**
     * 登录用用户ID
     */
     public String userId;

    /**
     * 设备的ssid号
     */
     public String ssid;

    /**
     * 设备用户名
     */
     public String devUser;

    /**
     * 密码
     */
     public String devPassword;

    /**
     * 对接用户ID
     */
     public String authUserId;

    /**
     * 密码
     */
     public List<String> keys;

        {
            // An empty keys list is sent as []. Callers add entries to this list rather than
            // replacing it.
            keys = new ArrayList<>();
        }

    }
}
