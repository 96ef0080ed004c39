/*
 * Fetches a single record's details for a device, a channel and an alarm. build() turns the
 * RequestData strings into JSON with Gson, and createResponse() returns the Response that maps the
 * reply onto ResponseData. Null request fields are left out of the JSON entirely rather than being
 * sent as null.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 根据Token获取录像信息
 */
public class GetCondensedRecordByToken extends SaasApiRequest {

	public RequestData data = new RequestData();
	@Override
    public boolean build() {

        return buildSaasApi("cloud.record.GetCondensedRecordByToken",
                new Gson().toJson(data),
                "1881153");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }


    public static class RequestData {

        public String deviceId; //设备ID

        public String channelId; //通道ID

        public String alarmId; //报警ID

    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject){
            Gson gson = new Gson();
            try {
                // The reply is converted to a string and parsed again by Gson. Keys missing from
                // the reply leave fields at null or 0.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        public String channelId; //通道ID

        public String deviceId; //设备ID

        public String region; //录像文件所在集群

        public long recordId; //录像ID

        public String recordPath; //录像保存路径

        /**
         * This is an int. A reply size such as 3000000000 exceeds 2147483647, so Gson throws
         * JsonSyntaxException, a JsonParseException, and data stays null.
         */
        public int size; //文件大小

        public String type; //type

        public String thumbUrl; //缩略图地址

        /**
         * Also an int, so the same overflow rule applies to an unusually large timeLength.
         */
        public int timeLength; //录像时长

        public String startTime; //开始时间

        public String channelName; //通道名称
    }
}
