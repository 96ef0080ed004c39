/*
 * Sets detection sensitivity. data nests the new distance value inside content, next to deviceId
 * and a fixed url, and build() serializes the whole tree for buildSaasApi. The reply only fills
 * the _nouse field.
 */
package com.telberen.client.api.transfer.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设置视频侦测灵敏度
 */
public class DistanceSet extends SaasApiRequest {

    public DistanceSet() {
    }

    public static class RequestData {

        public static class Content {
            /**
             * This value is sent as a string, for example "content":{"distance":"3"}. If it is
             * null, Gson drops the key, leaving "content":{}.
             */
            public String distance;// 设置的灵敏度
        }

        public String deviceId;// 设备id
        public final String url = "/device/distance/config";// 服务地址
        public Content content = new Content();
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String dataJSON = new Gson().toJson(data);
        return buildSaasApi("transfer.alarm.DistanceSet",
                dataJSON, "1730424");
    }

    public static class ResponseData {
        /**
         * Defaults to 0 when the reply has no _nouse key.
         */
        public int _nouse;// 用于服务同步确认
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
