/*
 * Asks cloud.message.GetDCloudDeviceLatestAlarmMessage for alarms across several devices at once,
 * with each device narrowed by its own lists of channelIds and apIds. build() serializes the token
 * and deviceList with Gson when it runs. Response.parseData maps the reply onto alarmList, whose
 * entries each name a deviceId and split its alarms into chnAlarms and apAlarms. The two alarm
 * kinds share fields such as alarmId, time, type, title and unread. Only channel alarms carry
 * channelId, picUrl, thumbUrl, token and remark, and only AP alarms carry apId, apType and
 * hasLinkage.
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

public class GetDCloudDeviceLatestAlarmMessage extends SaasApiRequest {
    public GetDCloudDeviceLatestAlarmMessage() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.message.GetDCloudDeviceLatestAlarmMessage", new Gson().toJson(data), "210707");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public RequestData() {
            this.deviceList = new ArrayList<>();
        }
        public String token;
        /**
         * Each element sends both id lists even when one is empty, e.g.
         * {"deviceId":"d1","apIds":[],"channelIds":["c1"]}. Gson writes them in declaration order:
         * deviceId, apIds, channelIds.
         */
        public List<DeviceListElement> deviceList;

        public static class DeviceListElement {
            public DeviceListElement() {
                this.channelIds = new ArrayList<>();
                this.apIds = new ArrayList<>();
            }
            public String deviceId;
            public List<String> apIds;
            public List<String> channelIds;
        }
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
            this.alarmList = new ArrayList<>();
        }
        public List<AlarmListElement> alarmList;

        public static class AlarmListElement {
            public AlarmListElement() {
                // Both lists start empty, so a reply entry holding only channel alarms or only AP
                // alarms still leaves an empty, non-null list for the other kind.
                this.chnAlarms = new ArrayList<>();
                this.apAlarms = new ArrayList<>();
            }
            public String deviceId;
            public List<ChnAlarmsElement> chnAlarms;
            public List<ApAlarmsElement> apAlarms;

            public static class ApAlarmsElement {
                public String sensorName;
                public String sensorSn;
                public long alarmId;
                public String time;
                public String type;
                public int unread;
                public String title;
                public String nickName;
                public String apId;
                public String apType;
                public String areaName;
                public boolean hasLinkage;
                public String name;
            }

            public static class ChnAlarmsElement {
                public ChnAlarmsElement() {
                    this.picUrl = new ArrayList<>();
                }
                public String sensorName;
                public String remark;
                public String sensorSn;
                public long alarmId;
                public String token;
                public String time;
                public String type;
                public String lrecordStopTime;
                public int unread;
                public String title;
                public String nickName;
                public String name;
                public String channelId;
                public List<String> picUrl;
                public String thumbUrl;
                public String areaName;
            }
        }
    }
}
