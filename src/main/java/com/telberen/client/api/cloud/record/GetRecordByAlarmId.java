/*
 * Looks up the record tied to an alarm on a device channel. The RequestData strings are serialized
 * by Gson in build(), and the Response returned by createResponse() parses the reply into
 * ResponseData. Fields must be set before build(), since later changes are not part of the JSON
 * already passed to buildSaasApi.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 根据alarmId获取录像
 */
public class GetRecordByAlarmId extends SaasApiRequest {

	public RequestData data = new RequestData();
	@Override
    public boolean build() {

        return buildSaasApi("cloud.record.GetRecordByAlarmId",
                new Gson().toJson(data),
                "1642384");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }


    public static class RequestData {

        public String deviceId; //设备id

        public String alarmId; //报警id

        public String type; //联云的为cloud_hs

        public String channelId; //通道id

    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject){
            Gson gson = new Gson();
            try {
                // If parsing fails, the stack trace is printed and data remains null rather than
                // holding partial values.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        public long recordId; //录像id

        public String recordPath; //录像文件的路径

        /**
         * This is a long, unlike the int size in the token-based lookup, so file sizes past
         * 2147483647 still parse here.
         */
        public long size; //录像文件的大小

        public String region; //录像文件所在的存储集群

        public String channelId; //通道ID

        public String localBeginTime; //录像本地开始时间

        public String localEndTime; //录像本地结束时间

        public String thumbUrl; //缩略图地址

        /**
         * This is a primitive. A reply without encryptMode leaves it at 0, which is
         * indistinguishable from an explicit 0.
         */
        public int encryptMode; //加密方式

    }
}
