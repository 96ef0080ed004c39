/*
 * Sends the dclouduser.devicemanager.BindDevice call carrying a device id and its code. build()
 * serialises data with Gson for buildSaasApi, and the Response made by createResponse() maps the
 * reply node onto ResponseData in parseData.
 */
package com.telberen.client.api.dclouduser.devicemanager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 添加云盒
 */
public class BindDevice extends SaasApiRequest {

    /**
     * 参数
     */
    public RequestData  data = new RequestData();

    @Override
    public boolean build() {
        // With deviceId "A1" and code left null, Gson sends {"deviceId":"A1"} and drops the null
        // key.
        return buildSaasApi("dclouduser.devicemanager.BindDevice", new Gson().toJson(data),"210707");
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
                // A failure to parse only prints the trace, so callers see data as null.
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
        /**
         * 解码器连接密码
         */
        public String code;

    }
}
