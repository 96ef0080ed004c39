/*
 * Reads the on/off state of each human-alarm type for one device channel: build serializes
 * deviceId and channelId with Gson for buildSaasApi, and the Response from createResponse binds
 * the switchs array into ResponseData.
 */
package com.telberen.client.api.strategy.humanAlarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 拉取人形告警类型
 * deviceId	string	-
 * channelId	string	-
 *
 * switchs	array	开关列表	数组
 * >status	string	状态。0：未开启；1已开启
 * >type	string	类型。跟设置类型一样
 */
public class HumanAlarmStrategyTypeGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String content = new Gson().toJson(data);
        return buildSaasApi("strategy.humanAlarm.HumanAlarmStrategyTypeGet", content, "1798420");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String deviceId;
        public String channelId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject obj) {
            Gson gson = new Gson();
            try {
                // A parse failure prints the stack trace and leaves data null.
                data = gson.fromJson(obj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Initialized empty, so a reply without switchs yields an empty list rather than null;
         * each entry is one type with its status, for example type "2" with status "1".
         */
        public List<SwitchsElement> switchs = new ArrayList<SwitchsElement>();

        public static class SwitchsElement {
            public String status;
            public String type;
        }
    }
}
