/*
 * Asks for alarm messages for several devices, where the request lists for each device the channel
 * entries and ap entries, each with a list of alarm ids. The reply has one entry per device, with
 * channel groups and ap groups that each hold an alarms list and a messageFlag. The caller fills
 * data, build() serialises it with Gson and returns buildSaasApi's result, and Response.parseData
 * maps the reply onto ResponseData.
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

public class GetHomepageAlarmMessage extends SaasApiRequest {


    public static class RequestData {
        public static class DeviceListElement {
            public String deviceId;
            /**
             * Unlike a plain id list, each channel and ap entry pairs an id with its own list of
             * alarm ids.
             */
            public List<ChannelIdsElement> channelIds = new ArrayList<>();
            public static class ChannelIdsElement {
                /**
                 * Gson writes the key exactly as the field is spelled, channalId, so renaming this
                 * field changes the JSON key that is sent.
                 */
                public String channalId;
                /**
                 * Alarm ids go out as strings here, while the reply maps alarmId to a long.
                 */
                public List<String> alarmId = new ArrayList<>();
            }
            public List<ApIdsElement> apIds = new ArrayList<>();
            public static class ApIdsElement {
                public String apId;
                public List<String> alarmId = new ArrayList<>();
            }
        }

        public List<DeviceListElement> deviceList = new ArrayList<>();
    }

    public static class ResponseData {

        public static class AlarmListElement {

            public String deviceId; //设备id
            public static class ChnAlarmsElement {
                public static class AlarmsElement {
                    public long alarmId; // 报警id
                    public String time; // 报警时间
                    public String title; // 报警描述
                    public String type; // 消息类型
                    public String remark; // 备注
                    public String subType; //报警类型
                    public String thumbUrl; // 缩略图URL
                    public String token; //视频token
                    public String lrecordStopTime; // sos时间

                    public Skip skip = new Skip(); // 跳转链接
                    public static class Skip {
                        public String view;
                        public List<String> action = new ArrayList<>();
                    }

                    public boolean hasLinkage; //是否有报警联动

                    /**
                     * Declared as a String; a numeric JSON value is still accepted by Gson and
                     * stored as text.
                     */
                    public String typeInt; // 消息类型(以int类型区分)
                    public String alarmIdStr; // 报警id(字符串)
                    public String labelType; //图片标签
                    public boolean isVeriFace; //是否为比对图

                    public List<String> picUrl = new ArrayList<>();
                    public List<String> smartDetectList = new ArrayList<>(); //智能侦测列表

                    public List<DetectElement> detect = new ArrayList<>();
                    public static class DetectElement {
                        public String type;
                        public String result;
                    }
                    /**
                     * Left false when the key is missing, the same as an explicit false.
                     */
                    public boolean hasCloudRecord; //是否有云录制

                }
                /**
                 * Starts empty, so a group with no alarms key in the reply still gives an empty
                 * list rather than null.
                 */
                public List<AlarmsElement> alarms = new ArrayList<>();
                public String channelId; // 通道id
                /**
                 * Held as a String, so checks against it must compare strings such as "1", not the
                 * int 1.
                 */
                public String messageFlag; // 首页显示标记，0:不显示，1:显示
                public String channelName; // 通道名称

            }
            public List<ChnAlarmsElement> chnAlarms = new ArrayList<>();

            public static class ApAlarmsElement {
                /**
                 * The ap group carries its own messageFlag next to its alarms list, also as a
                 * String.
                 */
                public String messageFlag; // 首页显示标记，0:不显示，1:显示
                public static class AlarmsElement {
                    public long alarmId; // 报警id
                    public String time; // 报警时间
                    public String title; // 报警描述
                    public String type; // 消息类型
                    public String serverTime; // 报警服务器时间
                    public String remark; // 备注
                    public String subType; // 报警子类型

                    public boolean hasLinkage; //是否有报警联动
                    /**
                     * Both booleans default to false when their keys are absent.
                     */
                    public boolean isStopSosAlarm; //是否停止sos报警
                    public Skip skip = new Skip(); // 跳转链接
                    public static class Skip {
                        public String view;
                        public List<String> action = new ArrayList<>();
                    }
                }
                public List<AlarmsElement> alarms = new ArrayList<>();
                public String apId; // AP ID，PIR传感器ID
                public String apName; // AP名称
                public String apType; // AP类型

            }
            public List<ApAlarmsElement> apAlarms = new ArrayList<>();

        }
        public List<AlarmListElement> alarmList = new ArrayList<>();

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.message.GetHomepageAlarmMessage",
                new Gson().toJson(data), "1811832");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetHomepageAlarmMessage.Response();
    }

    public static class Response extends SaasApiResponse {

        public GetHomepageAlarmMessage.ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // The whole reply is mapped by field name and keys with no field are ignored. A
                // JsonParseException is only printed, and data stays null on a new Response, so
                // callers must check it before use.
                data = gson.fromJson(json.toString(), GetHomepageAlarmMessage.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
