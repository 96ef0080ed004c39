/*
 * Sends the dclouduser.device.GetAccessControlNum call and reads back a count. build() serialises
 * data to JSON for buildSaasApi, createResponse() supplies the Response, and its parseData maps
 * the returned node onto ResponseData, so data must be filled before build() runs.
 */
package com.telberen.client.api.dclouduser.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 获取门禁数量
 */
public class GetAccessControlNum extends SaasApiRequest {

    /**
     * 参数
     */
    public RequestData  data = new RequestData();

    @Override
    public boolean build() {
        // Gson omits null fields, so setting only deviceId to "7" sends {"deviceId":"7"}.
        return buildSaasApi("dclouduser.device.GetAccessControlNum", new Gson().toJson(data),"210707");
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
                // On a JsonParseException the trace is printed and data stays null for a fresh
                // Response.
                data = gson.fromJson(node.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * 门禁数量
         */
        public String accessControlNum;

    }

    public static class RequestData {
        /**
         * 解码器名
         */
        public String devName;
        /**
         * 解码器连接密码
         */
        public String devPassword;
        /**
         * 解码器代码号
         */
        public String deviceId;

    }
}
