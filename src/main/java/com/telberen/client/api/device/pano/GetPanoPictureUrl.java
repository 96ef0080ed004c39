/*
 * Serializes one device ID into the JSON body of the device.pano.GetPanoPictureUrl call and maps
 * the reply to a URL plus a nested block of three strings describing the content encryption. Set
 * data.deviceId before build(), because build() serializes whatever data holds at that moment.
 * createResponse() supplies the Response whose parseData fills ResponseData.
 */
package com.telberen.client.api.device.pano;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * ClassName: GetPanoPictureUrl
 * Description: 获取设备图片数据包含下载路径
 */
public class GetPanoPictureUrl extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        // Gson leaves out null fields, so an unset deviceId produces the body {} rather than a
        // null key. The result of buildSaasApi is returned unchanged.
        return buildSaasApi("device.pano.GetPanoPictureUrl", json, "1976910");
    }

    public static class RequestData {

        public String deviceId;
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is only printed, so data keeps its previous value, which is
                // null for a fresh Response.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String url;

        /**
         * Gson runs this initializer when it builds ResponseData, so contentEncrypt stays non-null
         * if the reply has no contentEncrypt key.
         */
        public ContentEncrypt contentEncrypt = new ContentEncrypt();


        public static class ContentEncrypt {

            public String encryptMode;

            public String keyMode;

            public String ruleVersion;
        }
    }
}
