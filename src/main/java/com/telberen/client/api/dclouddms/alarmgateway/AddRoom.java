/*
 * Wraps the AddRoom call. build() serializes the caller-filled data with Gson for buildSaasApi,
 * and the Response produced by createResponse() binds the reply's data object to ResponseData,
 * whose only field is the room id.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AddRoom extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        // Fields still null when this runs are omitted from the JSON by Gson's defaults, so a
        // missing value is never sent as an explicit null.
        return buildSaasApi("dclouddms.alarmgateway.AddRoom", new Gson().toJson(data), "210707");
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
                // roomId is a primitive int, so a reply without that key leaves it at 0 rather
                // than null. A failed parse prints the trace and leaves data null.
                data = gson.fromJson(dataJO.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    public static class ResponseData {
    /**
     * 房间id
     */
     public int roomId;

    }
    public static class RequestData {
    /**
     * 设备UUID
     */
     public String deviceId;

    /**
     * 登录用用户ID
     */
     public String devUser;

    /**
     * 用户密码
     */
     public String devPassword;

    /**
     * 房间名字
     */
     public String roomName;

    /**
     * 应用中文件夹名字
     */
     public String name;

    /**
     * 应用中登录平台密码
     */
     public String pwd;

    }
}
