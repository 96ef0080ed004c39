/*
 * Asks the service to bind one device, named by deviceId and productId, through buildSaasApi.
 * build() takes its JSON from data at call time, so both fields must be set first. The Response
 * maps the reply onto ResponseData, which holds only the _nouse value.
 */
package com.telberen.client.api.things.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 用户设备绑定(吊挂式)
 */
public class UserDeviceBind extends SaasApiRequest {

    public UserDeviceBind() {
    }

    public static class RequestData {
        public String deviceId;// "设备编码",
        public String productId;// "产品id"
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String dataJSON = new Gson().toJson(data);
        return buildSaasApi("things.model.UserDeviceBind",
                dataJSON, "1740369");
    }

    public static class ResponseData {
        /**
         * Read from the key _nouse. It stays 0 when the reply lacks the key, so 0 cannot tell a
         * missing result from a real zero.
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
