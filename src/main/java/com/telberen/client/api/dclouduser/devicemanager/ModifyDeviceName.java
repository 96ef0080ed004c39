/*
 * Sends the dclouduser.devicemanager.ModifyDeviceName call with a new name, a device id and a
 * channel id. build() turns data into JSON for buildSaasApi, and createResponse() returns a
 * Response whose parseData reads the reply into ResponseData.
 */
package com.telberen.client.api.dclouduser.devicemanager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 修改解码器名称
 */
public class ModifyDeviceName extends SaasApiRequest {

    /**
     * 参数
     */
    public RequestData  data = new RequestData();

    @Override
    public boolean build() {
        // Field names become JSON keys unchanged: name "Hall", deviceId "9" and channelId "1" give
        // {"name":"Hall","deviceId":"9","channelId":"1"}.
        return buildSaasApi("dclouduser.devicemanager.ModifyDeviceName", new Gson().toJson(data),"210707");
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
                // A reply without a result key leaves result null. A JsonParseException is printed
                // and leaves data null.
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
         * 解码器名
         */
        public String name;
        /**
         * 解码器代号
         */
        public String deviceId;
        /**
         * 解码器通道 ID
         */
        public String channelId;

    }
}
