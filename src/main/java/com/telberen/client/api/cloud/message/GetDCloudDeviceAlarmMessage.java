/*
 * Fetches alarms for one device channel through cloud.message.GetDCloudDeviceAlarmMessage,
 * filtered by alarmType, count, alarm id bounds, time bounds and a token. build() serializes data
 * with Gson at call time and hands it to buildSaasApi with the fixed string shared by the other
 * DCloud device alarm calls. Response.parseData maps the reply onto a name and a list of alarms,
 * each carrying sensor and area details, a thumbnail URL, a list of picture URLs and a hasLinkage
 * flag.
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

public class GetDCloudDeviceAlarmMessage extends SaasApiRequest {
    public GetDCloudDeviceAlarmMessage() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.message.GetDCloudDeviceAlarmMessage", new Gson().toJson(data), "210707");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String alarmType;
        /**
         * count, beginAlarmId and endAlarmId are primitives, so they go out as 0 when unset. Null
         * strings such as token or alarmType are left out of the JSON.
         */
        public int count;
        public long beginAlarmId;
        public long endAlarmId;
        public String endTime;
        public String beginTime;
        public String token;
        public String channelId;
        public String deviceId;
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
                // Keeps picUrl an empty list when an alarm in the reply has no picUrl key, so it
                // can be iterated without a null check.
                this.picUrl = new ArrayList<>();
            }
            public String sensorName;
            public String remark;
            public String sensorSn;
            public long alarmId;
            public String token;
            public String time;
            public String type;
            public String title;
            public String thumbUrl;
            public String lrecordStopTime;
            public List<String> picUrl;
            public String nickName;
            public String areaName;
            public boolean hasLinkage;
        }
    }
}
