/*
 * Fetches a month's recording bitmap for one channel. The year and month in data select the month,
 * and type chooses between video and snapshot records. The reply's bitmap string is decoded into
 * ResponseData by the Response's parseData.
 */
package com.telberen.client.api.things.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 获取本地录像位图索引
 */
public class GetLocalRecordBitmap extends SaasApiRequest {

    public GetLocalRecordBitmap() {
    }

    public static class RequestData {
        public String deviceId;// 设备id
        public String channelId;//要获取录像的通道号
        public String type;//"video",获取类型：video：视频通道录像，snapshot：监控记录
        /**
         * year and month are longs and are sent as plain JSON numbers, for example
         * {"year":2018,"month":2}. No range check is made here.
         */
        public long year;//2018,位图中月份的年
        public long month;//2,月份
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String dataJSON = new Gson().toJson(data);
        return buildSaasApi("things.record.GetLocalRecordBitmap",
                dataJSON, "1812198");
    }

    public static class ResponseData {
        /**
         * This is kept as the raw string from the reply, or null when the key is absent.
         */
        public String bitmap;//位图信息", 二进制数据，256位，每位代表一天，位标识发生位置为'1'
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
