/*
 * Wraps the AddSmartDev call. The device serial, model, config mode and type go out in one JSON
 * body built from data when build() runs. The reply's data object is bound to a ResponseData with
 * a result flag, an id and a session string.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AddSmartDev extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        // Any request field left null is omitted from the JSON under Gson's default settings.
        return buildSaasApi("dclouddms.alarmgateway.AddSmartDev", new Gson().toJson(data), "210707");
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
                // If Gson cannot parse the text, the trace is printed and data stays null. Callers
                // should check for null before reading result.
                data = gson.fromJson(dataJO.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * result is a primitive, so a reply lacking that key reads as false. id and session stay null
     * in the same case.
     */
    public static class ResponseData {
        public boolean result;
        public String id;
        public String session;

    }
    public static class RequestData {
    /**
     * 设备UUID
     */
     public String deviceId;

    /**
     * 序列号
     */
     public String sn;

    /**
     * 设备型号。
     */
     public String model;

    /**
     * 设备配置模式
     */
     public String senseMethod;

    /**
     * 设备类型
     */
     public String type;

    /**
     * 云登录用户
     */
     public String devUser;

    /**
     * 云登录用户密码
     */
     public String devPassword;

    }
}
