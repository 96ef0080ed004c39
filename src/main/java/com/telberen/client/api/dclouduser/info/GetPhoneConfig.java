/*
 * Sends the dclouduser.info.GetPhoneConfig call and reads back a config string. build() serialises
 * data for buildSaasApi, and the Response from createResponse() maps the reply onto ResponseData
 * in parseData.
 */
package com.telberen.client.api.dclouduser.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 获取电话入口
 */
public class GetPhoneConfig extends SaasApiRequest {

    /**
     * 参数
     */
    public RequestData  data = new RequestData();

    @Override
    public boolean build() {
        // RequestData holds only the int _nouse, which is 0 unless set, so the payload is
        // {"_nouse":0}. Gson does not drop primitives.
        return buildSaasApi("dclouduser.info.GetPhoneConfig", new Gson().toJson(data),"210707");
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
                // config stays null if the reply lacks that key. A JsonParseException is printed
                // and leaves data null.
                data = gson.fromJson(node.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * 电话入口配置
         */
        public String config;

    }

    public static class RequestData {
        /**
         * 请忽略
         */
        public int _nouse;

    }
}
