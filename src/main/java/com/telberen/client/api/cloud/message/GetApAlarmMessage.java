/*
 * Requests alarms for an apId on a device through cloud.message.GetApAlarmMessage, bounded by
 * count, an alarm id range and a time range. build() serializes the filter with Gson when called,
 * and Response.parseData maps the reply into apType, name and a list of alarm entries. Each alarm
 * entry and its nested Skip have no-argument constructors, so Gson fills in the keys present in
 * the JSON and keeps the constructor's empty Skip and action list where those keys are absent.
 */
package com.telberen.client.api.cloud.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetApAlarmMessage extends SaasApiRequest {
    public GetApAlarmMessage() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.message.GetApAlarmMessage", new Gson().toJson(data), "1752621");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * count and the two long ids are primitives and are serialized even if untouched. With
         * count 20 and deviceId "d1" set, the body is
         * {"count":20,"deviceId":"d1","endAlarmId":0,"beginAlarmId":0}.
         */
        public int count;
        public String deviceId;
        public String apId;
        public long endAlarmId;
        public long beginAlarmId;
        public String beginTime;
        public String endTime;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public ResponseData() {
            this.alarms = new ArrayList<>();
        }
        public String apType;
        public String name;
        public List<AlarmsElement> alarms;

        public static class AlarmsElement {
            public boolean hasLinkage;
            public AlarmsElement() {
                // Keeps skip non-null when the reply omits it, so skip.action can be read without
                // a null check in that case.
                this.skip = new Skip();
            }
            public String remark;
            public long alarmId;
            public String time;
            public Skip skip;
            public boolean isStopSosAlarm;
            public String subType;
            public String type;
            public String title;
            public String serverTime;

            public static class Skip {
                public String view;
                public Skip() {
                    this.action = new ArrayList<>();
                }
                public List<String> action;
            }
        }
    }
}
