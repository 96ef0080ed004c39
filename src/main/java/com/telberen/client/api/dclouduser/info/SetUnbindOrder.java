/*
 * Sends the dclouduser.info.SetUnbindOrder call carrying a device id and four image URLs. build()
 * serialises data to JSON for buildSaasApi with "212820" as the third argument, the same value
 * UploadImage passes. createResponse() returns the Response whose parseData reads the reply into
 * ResponseData.
 */
package com.telberen.client.api.dclouduser.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 更新图片
 */
public class SetUnbindOrder extends SaasApiRequest {

    /**
     * 参数
     */
    public RequestData  data = new RequestData();

    @Override
    public boolean build() {
        // Only URLs that are set are sent: with deviceId "5" and only buyImageUrl "u", the payload
        // is {"deviceId":"5","buyImageUrl":"u"}.
        return buildSaasApi("dclouduser.info.SetUnbindOrder", new Gson().toJson(data),"212820");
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
                // On a JsonParseException the trace is printed and data stays null.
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
         * 解码器 ID
         */
        public String deviceId;
        /**
         * 解码器图片
         */
        public String deviceImageUrl;
        /**
         * 解码器小图
         */
        public String smallDeviceImageUrl;
        /**
         * 订货图
         */
        public String buyImageUrl;
        /**
         * 订货小图
         */
        public String smallBuyImageUrl;

    }
}
