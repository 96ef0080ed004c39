/*
 * Queries alarms for several devices in one call: each request entry names a device together with
 * the channel ids and ap ids it covers, and the reply returns one entry per device whose alarms
 * are split into channel groups and ap groups, each group holding its own alarms list. The caller
 * fills data, build() serialises it with Gson at that moment and returns buildSaasApi's result,
 * and Response.parseData maps the reply JSON onto ResponseData.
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

public class GetDeviceAlarmMessageByLimit extends SaasApiRequest {


    public static class RequestData {
        public static class DeviceListElement {
            public String deviceId;
            /**
             * Both id lists start empty, so an entry with nothing added is sent with [] for
             * channelIds and apIds instead of leaving the keys out.
             */
            public List<String> channelIds = new ArrayList<>();
            public List<String> apIds = new ArrayList<>();
        }

        /**
         * Starts empty, so a request built without adding devices still sends a deviceList key
         * holding an empty array.
         */
        public List<DeviceListElement> deviceList = new ArrayList<>();
    }

    public static class ResponseData {

        /**
         * One entry per device in the reply; chnAlarms and apAlarms are separate lists whose alarm
         * types have different fields, so code that reads alarms must handle the two group kinds
         * apart.
         */
        public static class AlarmListElement {

            public String deviceId; //设备id
            public static class ChnAlarmsElement {
                public static class AlarmsElement {
                    public long alarmId; // 报警id
                    public String time; // 报警时间
                    public String title; // 报警描述
                    public String subType; //报警类型
                    public String type; // 消息类型
                    /**
                     * Declared as a String, not an int; Gson's string adapter also accepts a JSON
                     * number, so either form in the reply ends up here as text.
                     */
                    public String typeInt; // 消息类型(以int类型区分)
                    public String remark; // 备注
                    public String lrecordStopTime; // sos时间
                    public List<String> picUrl = new ArrayList<>(); // 图片url
                    public String thumbUrl; // 缩略图URL
                    public String token; //视频token

                    public Skip skip = new Skip(); // 跳转链接
                    public static class Skip {
                        public String view;
                        public List<String> action = new ArrayList<>();
                    }

                    public boolean hasLinkage; //是否有报警联动
                    /**
                     * A missing key leaves false, so an absent flag and a false flag read the
                     * same.
                     */
                    public boolean isVeriFace; //是否为比对图
                    public String labelType; //图片标签
                    public List<DetectElement> detect = new ArrayList<>();
                    public static class DetectElement {
                        public String type;
                        public String result;
                    }
                    public List<String> smartDetectList = new ArrayList<>(); //智能侦测列表
                    /**
                     * Filled from its own key, separately from the long alarmId, so either one can
                     * be set while the other is absent.
                     */
                    public String alarmIdStr; // 报警id(字符串)

                }
                public List<AlarmsElement> alarms = new ArrayList<>();

                public String channelId; // 通道id
                public String channelName; // 通道名称
            }
            public List<ChnAlarmsElement> chnAlarms = new ArrayList<>();

            public static class ApAlarmsElement {
                /**
                 * Ap alarms carry serverTime and isStopSosAlarm but have no picture, thumbnail,
                 * token or detect fields, unlike the channel alarm type above.
                 */
                public static class AlarmsElement {
                    public long alarmId; // 报警id
                    public String time; // 报警时间
                    public String title; // 报警描述
                    public String subType; // 报警子类型
                    public String type; // 消息类型
                    public String serverTime; // 报警服务器时间
                    public String remark; // 备注

                    public boolean hasLinkage; //是否有报警联动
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
        return buildSaasApi("cloud.message.GetDeviceAlarmMessageByLimit",
                new Gson().toJson(data), "1811832");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetDeviceAlarmMessageByLimit.Response();
    }

    public static class Response extends SaasApiResponse {

        public GetDeviceAlarmMessageByLimit.ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // The whole reply object is mapped by field name and unknown keys are ignored. If
                // Gson throws JsonParseException the trace is printed and data is not assigned,
                // leaving it null on a new Response.
                data = gson.fromJson(json.toString(), GetDeviceAlarmMessageByLimit.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
