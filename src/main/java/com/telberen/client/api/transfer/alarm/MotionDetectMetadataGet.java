/*
 * Fetches detection parameters for a device channel. deviceId and the fixed url sit next to
 * content, which carries sn and ch. build() serializes all of it with Gson. The Response decodes a
 * list of per-channel entries with threshold and region strings.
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
 * 获取视频侦测参数
 */
public class MotionDetectMetadataGet extends SaasApiRequest {

    public MotionDetectMetadataGet() {
    }

    public static class RequestData {

        public static class Content {
            /**
             * Both sn and ch are strings inside content and are sent separately from the outer
             * deviceId. Null values are omitted by Gson.
             */
            public String sn;// 设备序列号
            public String ch;// 设备通道号
        }

        public String deviceId;// 设备id
        public final String url = "/device/alarm/metadata/query";// 服务地址
        public Content content = new Content();
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String dataJSON = new Gson().toJson(data);
        return buildSaasApi("transfer.alarm.MotionDetectMetadataGet",
                dataJSON, "1611884");
    }

    public static class ResponseData {

        public static class DataElement {
            public int id;// 设备通道号
            public int threshold;// 设置的灵敏度
            public String region;// region
            public String regionName;// region identifier
        }
        /**
         * Because this list is named data, Gson reads it from a data key inside jsonData. The
         * entries are then reached as Response.data.data.
         */
        public List<DataElement> data = new ArrayList<>();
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
        /**
         * This is null until parseData succeeds, and it stays null after a JsonParseException.
         */
        public ResponseData data;
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
