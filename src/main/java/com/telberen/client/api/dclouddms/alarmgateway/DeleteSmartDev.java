/*
 * Wraps the DeleteSmartDev call. The device to remove is named by its serial number, and the reply
 * is bound to the same result/id/session shape that AddSmartDev uses.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeleteSmartDev extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        // Only fields that are non-null at this moment appear in the JSON body.
        return buildSaasApi("dclouddms.alarmgateway.DeleteSmartDev", new Gson().toJson(data), "210707");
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
    /**
     * A reply without result leaves it false. Without id or session, those stay null.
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
     * 云登录用户
     */
     public String devUser;

    /**
     * 云登录用户密码
     */
     public String devPassword;

    }
}
