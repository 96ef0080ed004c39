/*
 * Takes the same per-device request shape as the batched alarm query, with a device id plus
 * channel id and ap id lists, but in the reply each chnAlarms and apAlarms entry is itself one
 * alarm record that carries its own channel or ap id and a name, not a group with an alarms list.
 * The caller fills data, build() serialises it with Gson and returns buildSaasApi's result, and
 * Response.parseData maps the reply onto ResponseData.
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

public class GetDeviceLatestAlarmMessage extends SaasApiRequest {


    public static class RequestData {
        public static class DeviceListElement {
            public String deviceId;
            public List<String> channelIds = new ArrayList<>();
            public List<String> apIds = new ArrayList<>();
        }

        public List<DeviceListElement> deviceList = new ArrayList<>();
    }

    public static class ResponseData {
        public static class AlarmListElement {
            public String deviceId; //设备id
            public static class ChnAlarmsElement {
                /**
                 * Each channel entry is a flat alarm record, so fields such as time, title and
                 * picUrl sit directly on it with no nested alarms list.
                 */
                public long alarmId; // 报警id
                public String alarmIdStr; // 报警id字符串
                public String channelId; // 通道id
                public String time; // 报警时间
                public String title; // 报警描述
                public String type; // 消息类型
                /**
                 * A String field; Gson's string adapter also takes a JSON number, so a numeric
                 * value in the reply arrives as text.
                 */
                public String typeInt;
                /**
                 * An int that is left at 0 when the key is missing, so absent and zero cannot be
                 * told apart.
                 */
                public int unread;
                /**
                 * The channel label arrives under the key name, so the Java field must keep this
                 * name for Gson to fill it.
                 */
                public String name; // 通道名称
                public List<String> picUrl = new ArrayList<>();
                public List<String> smartDetectList = new ArrayList<>(); //智能侦测列表
                /**
                 * The element type is the DetectElement class declared just below, and Gson uses
                 * this generic type to build each list entry.
                 */
                public List<ChnAlarmsElement.DetectElement> detect = new ArrayList<>();
                public static class DetectElement {
                    public String type;
                    public String result;
                }
                public Skip skip = new Skip(); // 跳转链接
                public static class Skip {
                    public String view;
                    public List<String> action = new ArrayList<>();
                }
                public String thumbUrl; // 缩略图URL
                public String remark; // 描述
                public String objectType; // 物品类型
                public String lrecordStopTime; // sos时间
                public String token; //视频token
            }
            public List<ChnAlarmsElement> chnAlarms = new ArrayList<>();
            public static class ApAlarmsElement {
            	/**
            	 * Holds apId, apType and name directly, so each entry identifies its ap without a
            	 * parent group object.
            	 */
            	public long alarmId; // 报警id
                public String apId; // AP ID，PIR传感器ID
                public String apType; // AP类型
                public String title; // 报警描述
                public String type; // 消息类型
                public boolean hasLinkage; //是否有报警联动
                public String name; // 名称
                public String time; // 报警时间
                public Skip skip = new Skip(); // 跳转链接
                /**
                 * Like unread on channel entries, a missing key leaves 0.
                 */
                public int unread;
                public static class Skip {
                    public String view;
                    public List<String> action = new ArrayList<>();
                }
            }
            public List<ApAlarmsElement> apAlarms = new ArrayList<>();
        }
        public List<AlarmListElement> alarmList = new ArrayList<>();

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.message.GetDeviceLatestAlarmMessage",
                new Gson().toJson(data), "1874977");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetDeviceLatestAlarmMessage.Response();
    }

    public static class Response extends SaasApiResponse {

        public GetDeviceLatestAlarmMessage.ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // The full reply is mapped by field name and unknown keys are skipped. On a
                // JsonParseException only the stack trace is printed and data stays unassigned, so
                // it is null on a new Response.
                data = gson.fromJson(json.toString(), GetDeviceLatestAlarmMessage.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
