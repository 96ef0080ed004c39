/*
 * Sets the state of one human-alarm type on a device channel: the caller fills the four request
 * strings, build serializes them with Gson for buildSaasApi, and parseData binds the reply onto
 * ResponseData.
 */
package com.telberen.client.api.strategy.humanAlarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设置人形告警
 * deviceId	string	-
 * channelId	string	-
 * type	string	类型。1：云存储；2：消息；3：视频裁剪
 * status	string	状态。0：关闭；1开启
 *
 * result	string	0：成功，其余：失败
 */
public class HumanAlarmStrategyTypeSet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String content = new Gson().toJson(data);
        return buildSaasApi("strategy.humanAlarm.HumanAlarmStrategyTypeSet", content, "1796691");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String deviceId;
        public String channelId;
        /**
         * type and status are sent as quoted strings; type "3" with status "0" serializes as
         * "type":"3","status":"0".
         */
        public String type;
        public String status;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject obj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(obj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Any value other than "0" signals failure, and the field stays null if parsing failed.
         */
        public String result;
    }
}
