/*
 * Sends an unbind request for a single deviceId through buildSaasApi, with the JSON built from
 * data when build() runs. The Response decodes the reply into ResponseData, whose only field is
 * _nouse.
 */
package com.telberen.client.api.things.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 用户设备解绑
 */
public class UserDeviceUnbind extends SaasApiRequest {

    public UserDeviceUnbind() {
    }

    public static class RequestData {
        public String deviceId;// "设备编码"
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String dataJSON = new Gson().toJson(data);
        return buildSaasApi("things.model.UserDeviceUnbind",
                dataJSON, "1740375");
    }

    public static class ResponseData {
        /**
         * This field defaults to 0 when the reply omits _nouse. It is not set if parsing fails,
         * because data itself stays null in that case.
         */
        public int _nouse;//: "分配结果:1,标识成功",
    }

    public static class Response extends SaasApiResponse {

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
