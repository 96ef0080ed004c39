/*
 * Request bean for "getLatestAlarmMessage" (flag "T") that queries several devices in one call.
 * RequestData holds a token and a device list, and each device entry lists the channel ids and ap
 * ids to query. The reply maps to ResponseData, a list whose entries each carry a deviceId and
 * split that device's alarms into channel alarms and ap alarms. Request and reply are both grouped
 * by deviceId at the top level.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetLatestAlarmMessage extends BaseRequest {
    public GetLatestAlarmMessage.RequestData data = new GetLatestAlarmMessage.RequestData();

    public boolean build(int i) {
        return this.buildApi("getLatestAlarmMessage", Utils.toJSONByBean(this.data), i, "T");
    }

    public BaseResponse createResponse() {
        return new GetLatestAlarmMessage.Response();
    }

    public static class Response extends BaseResponse {
        public GetLatestAlarmMessage.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, GetLatestAlarmMessage.ResponseData.class);
        }
    }

    public static class ResponseData {
        public List<GetLatestAlarmMessage.ResponseData.AlarmListElement> alarmList = new ArrayList();

        public ResponseData() {
        }

        public static class AlarmListElement {
            /**
             * Channel alarms and ap alarms sit in separate lists with different element types, so
             * code that reads a device's alarms must walk both lists.
             */
            public List<GetLatestAlarmMessage.ResponseData.AlarmListElement.ChannelAlarmsElement> channelAlarms = new ArrayList();
            public List<GetLatestAlarmMessage.ResponseData.AlarmListElement.ApAlarmsElement> apAlarms = new ArrayList();
            public String deviceId = "";

            public AlarmListElement() {
            }

            public static class ChannelAlarmsElement {
                public String time = "";
                /**
                 * Held as a long, so it can store ids beyond the int range.
                 */
                public long alarmId;
                public String remark = "";
                public String token = "";
                public String thumbUrl = "";
                public int unread;
                public String channelId = "";
                public String type = "";
                public String name = "";
                /**
                 * A list of picture URLs, kept apart from the single thumbUrl string.
                 */
                public List<String> picUrl = new ArrayList();
                public String lrecordStopTime = "";

                public ChannelAlarmsElement() {
                }
            }

            public static class ApAlarmsElement {
                public String apId = "";
                public String time = "";
                public String apType = "";
                public boolean hasLinkage;
                public String type = "";
                public long alarmId;
                public String name = "";
                public int unread;

                public ApAlarmsElement() {
                }
            }
        }
    }

    public static class RequestData {
        public String token = "";
        /**
         * Starts as an empty list; add one DeviceListElement for each device before build, because
         * build serializes whatever the list holds at that moment.
         */
        public List<GetLatestAlarmMessage.RequestData.DeviceListElement> deviceList = new ArrayList();

        public RequestData() {
        }

        public static class DeviceListElement {
            /**
             * apIds and channelIds choose which ap and channel alarms to request for this device;
             * both start empty.
             */
            public List<String> apIds = new ArrayList();
            public List<String> channelIds = new ArrayList();
            public String deviceId = "";

            public DeviceListElement() {
            }
        }
    }
}
