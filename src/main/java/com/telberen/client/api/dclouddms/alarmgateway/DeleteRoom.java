/*
 * Wraps the DeleteRoom call. It sends the device id, the Integer room id and the device login, all
 * serialized from data in build(). The reply's data object is bound to a ResponseData holding a
 * list of strings.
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

public class DeleteRoom extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        // roomId is boxed, so an unset id is left out of the JSON rather than sent as 0.
        return buildSaasApi("dclouddms.alarmgateway.DeleteRoom", new Gson().toJson(data), "210707");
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
     * The initializer below means a reply with no options key still yields an empty list, so
     * callers can iterate it without a null check once data itself is non-null.
     */
    public static class ResponseData {
    /**
     * 成功失败标识
     */
     public List<String> options;

        {
            // Gson creates ResponseData through its no-argument constructor, so this block runs
            // before the reply's fields are applied.
            options = new ArrayList<>();
        }

    }
    public static class RequestData {
    /**
     * 设备UUID
     */
     public String deviceId;

    /**
     * 房间id
     */
     public Integer roomId;

    /**
     * 登录用用户ID
     */
     public String devUser;

    /**
     * 密码
     */
     public String devPassword;

    }
}
