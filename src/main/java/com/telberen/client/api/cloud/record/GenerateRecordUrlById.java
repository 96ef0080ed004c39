/*
 * Requests a playback address and its key for one record. The flow is the same as the other record
 * requests: data is serialized with Gson inside build() and handed to buildSaasApi, and the
 * matching Response parses the reply into ResponseData.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 根据录像ID生成录像播放地址
 */
public class GenerateRecordUrlById extends SaasApiRequest {

	public RequestData data = new RequestData();
	@Override
    public boolean build() {

        return buildSaasApi("cloud.record.GenerateRecordUrlById",
                new Gson().toJson(data),
                "1745354");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }


    public static class RequestData {

        public String region; //录像文件所在集群

        /**
         * Because this is a primitive long, an unset recordId is still sent as 0. Unset String
         * fields here are omitted, since Gson skips nulls by default.
         */
        public long recordId; //录像ID

        public String deviceId; //设备ID

        public String channelId; //设备通道ID

        public String recordPath; //录像保存路径
        public String type; //type

    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject){
            Gson gson = new Gson();
            try {
                // Only JsonParseException is caught here. In that case data stays null, and
                // callers must check it before reading url or token.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        public String url; //播放地址

        public String token; //录像文件播放密钥

    }
}
