/*
 * Sends the dclouduser.devicemanager.UnBindDevice call, whose only parameter is the device id.
 * build() serialises data for buildSaasApi, and the Response from createResponse() fills
 * ResponseData in parseData.
 */
package com.telberen.client.api.dclouduser.devicemanager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 删除解码器
 */
public class UnBindDevice extends SaasApiRequest {

    /**
     * 参数
     */
    public RequestData  data = new RequestData();

    @Override
    public boolean build() {
        // If deviceId is never set, Gson drops the null field and the payload is {}.
        return buildSaasApi("dclouduser.devicemanager.UnBindDevice", new Gson().toJson(data),"210707");
    }
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        /**
         * 返回结果
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject node) {
            Gson gson = new Gson();
            try {
                // Reply keys other than result are ignored. On a JsonParseException the trace is
                // printed and data remains null for this new Response.
                data = gson.fromJson(node.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * 请忽略
         */
        public String result;

    }

    public static class RequestData {
        /**
         * 解码器代号
         */
        public String deviceId;

    }
}
