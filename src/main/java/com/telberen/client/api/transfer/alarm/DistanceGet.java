/*
 * Queries detection sensitivity for one device. Only deviceId and the fixed url are serialized in
 * build(). The Response decodes the reply into a list of values plus a single distance string.
 */
package com.telberen.client.api.transfer.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取视频侦测灵敏度
 */
public class DistanceGet extends SaasApiRequest {

    public DistanceGet() {
    }

    public static class RequestData {
        public String deviceId;// 设备id
        /**
         * Because it is a final instance field, Gson includes it, so each request sends this path
         * with deviceId.
         */
        public final String url = "/device/distance/query";// 服务地址
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String dataJSON = new Gson().toJson(data);
        return buildSaasApi("transfer.alarm.DistanceGet",
                dataJSON, "1730447");
    }

    public static class ResponseData {

        /**
         * This list holds strings as returned and stays empty when the reply has no distanceList
         * key.
         */
        public List<String> distanceList = new ArrayList<>();
        public String distance;//开放设备：查询的灵敏度,安防设备: 忽略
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
