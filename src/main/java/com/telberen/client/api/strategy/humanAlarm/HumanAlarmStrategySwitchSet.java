/*
 * Sets one human-alarm switch of a device channel: switchType picks which switch and switchStatus
 * its state, build serializes all four strings with Gson for buildSaasApi, and parseData binds the
 * reply's result onto ResponseData.
 */
package com.telberen.client.api.strategy.humanAlarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设置人形告警开关
 * switchStatus	string	开关状态。0：开启；1：关闭
 * switchType	string	开关类型。1：云存储；2：消息；3：视频裁剪
 * deviceId	string	-
 * channelId	string	-
 *
 * result	string	0：成功
 */
public class HumanAlarmStrategySwitchSet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String content = new Gson().toJson(data);
        return buildSaasApi("strategy.humanAlarm.HumanAlarmStrategySwitchSet", content, "1832004");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String switchStatus;
        /**
         * Uses the same type codes as the type field of HumanAlarmStrategyTypeSet and the switchs
         * entries read back by the detail and type calls.
         */
        public String switchType;
        public String deviceId;
        public String channelId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject obj) {
            Gson gson = new Gson();
            try {
                // A reply that cannot be mapped leaves data null after printing the stack trace.
                data = gson.fromJson(obj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String result;
    }
}
