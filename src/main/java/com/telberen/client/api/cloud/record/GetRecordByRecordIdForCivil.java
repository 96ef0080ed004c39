/*
 * Fetches one record's file information by its ID. build() serializes the two RequestData fields
 * with Gson and passes them to buildSaasApi. createResponse() returns the Response, which parses
 * the reply into ResponseData and leaves data null on a JsonParseException.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 根据recordId获取录像文件信息 通用
 */
public class GetRecordByRecordIdForCivil extends SaasApiRequest {

	public RequestData data = new RequestData();
	@Override
    public boolean build() {

        return buildSaasApi("cloud.record.GetRecordByRecordIdForCivil",
                new Gson().toJson(data),
                "1682128");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }


    public static class RequestData {

        /**
         * A primitive long, so leaving it unset sends recordId 0 rather than omitting the key.
         */
        public long recordId; //录像ID

        /**
         * When null, Gson omits type from the JSON.
         */
        public String type;

    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject){
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        public long recordId; //录像ID

        public String recordPath; //录像文件保存路径

        public long size; //录像文件大小

        public String region; //录像保存存储集群

        public String localBeginTime; //开始时间，精确到秒

        public String localEndTime; //结束时间，精确到秒

        public String thumbUrl; //缩略图地址

        /**
         * userId is a long. A missing key leaves it at 0.
         */
        public long userId; //用户ID

        public String channelId; //通道ID

        public String deviceId; //设备ID

        /**
         * When the reply omits this key the field stays 0, the same value the comment gives for
         * non-encrypted files.
         */
        public int encryptMode; //加密方式 0-非加密 1-AES加密
    }
}
