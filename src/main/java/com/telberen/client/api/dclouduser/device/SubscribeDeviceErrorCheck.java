/*
 * Sends the dclouduser.device.SubscribeDeviceErrorCheck call for one device. build() serialises
 * data to JSON for buildSaasApi, and createResponse() gives the Response that parseData fills from
 * the reply node.
 */
package com.telberen.client.api.dclouduser.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 订阅监测解码器异常
 */
public class SubscribeDeviceErrorCheck extends SaasApiRequest {

    /**
     * 参数
     */
    public RequestData  data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.device.SubscribeDeviceErrorCheck", new Gson().toJson(data),"213270");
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
                // ResponseData holds only the int _nouse, which is 0 when the reply lacks that
                // key. A parse failure prints the trace and leaves data null.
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
        public int _nouse;

    }

    /**
     * The device is named here by deviceCode, not deviceId, and that is the JSON key sent.
     */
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
        public String deviceCode;

    }
}
