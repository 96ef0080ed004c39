/*
 * Wraps the DeleteScenseMode call. The scene is picked by the Integer scenseId, and a Boolean
 * timer flag travels with it. The reply is bound to a placeholder-only ResponseData.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeleteScenseMode extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        // scenseId and timeEnable are boxed, so leaving either null removes its key from the JSON.
        // To send false, timeEnable must be set explicitly.
        return buildSaasApi("dclouddms.alarmgateway.DeleteScenseMode", new Gson().toJson(data), "210707");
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
                // On a JsonParseException the trace is printed and data remains null.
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
     * 配置ID
     */
     public Integer scenseId;

    /**
     * 场景定时标记值
     */
     public Boolean timeEnable;

    /**
     * 配置人
     */
     public String userId;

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

    }
}
