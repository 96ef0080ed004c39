/*
 * Fetches alarms for a device channel through cloud.message.GetDeviceAlarmMessage, with the alarm
 * id bounds given either as longs or as strings in beginAlarmIdStr and endAlarmIdStr. build()
 * serializes data with Gson at call time, and Response.parseData maps the reply onto a name and a
 * list of alarms. Each alarm carries its id as both alarmId and alarmIdStr, along with picture and
 * thumbnail URLs, detect results, a Skip, a smartDetectList and flags such as hasLinkage and
 * isVeriFace. The alarm constructor pre-creates all three lists and the Skip, so keys absent from
 * the reply leave them empty rather than null.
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

public class GetDeviceAlarmMessage extends SaasApiRequest {
    public GetDeviceAlarmMessage() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.message.GetDeviceAlarmMessage", new Gson().toJson(data), "1888206");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String alarmType;
        public int count;
        /**
         * The long ids go out as 0 even when the string forms are used. A request with only
         * beginAlarmIdStr "123" set still carries "endAlarmId":0 and "beginAlarmId":0 next to it.
         */
        public long endAlarmId;
        public String endTime;
        public long beginAlarmId;
        public String beginTime;
        public String channelId;
        public String deviceId;
        public String beginAlarmIdStr;
        public String endAlarmIdStr;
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
        public String name;
        public List<AlarmsElement> alarms;

        public static class AlarmsElement {
            public AlarmsElement() {
                this.picUrl = new ArrayList<>();
                this.detect = new ArrayList<>();
                this.skip = new Skip();
                this.smartDetectList = new ArrayList<>();
            }
            public String remark;
            public long alarmId;
            public String alarmIdStr;
            public String token;
            public String objectType;
            public String time;
            public String type;
            public String title;
            public String thumbUrl;
            public String lrecordStopTime;
            public List<String> picUrl;
            public String channelId;
            public List<DetectElement> detect;
            public Skip skip;
            /**
             * Filled only from a typeInt key in the reply. If that key is absent it stays 0,
             * independent of the string type field.
             */
            public int typeInt;
            public boolean hasLinkage;
            public boolean isVeriFace;
            public List<String> smartDetectList;
            public String subType;
            public String labelType;

            public static class DetectElement {
                public String result;
                public String type;
            }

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
