/*
 * Pairs a request naming one channel, device, alarm id and type with a response that holds a
 * single Alarm record. The caller fills the public data field, build() turns it into JSON with
 * Gson and returns whatever buildSaasApi reports, and the Response from createResponse() maps the
 * reply JSON onto ResponseData. The JSON is produced inside build(), so data must be complete
 * before that call, and later edits are not sent.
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

public class GetDeviceAlarmMessageByAlarmId extends SaasApiRequest {

    public static class RequestData {
        public String channelId;
        public String deviceId; // 设备id
        /**
         * A primitive long, so it is always written to the JSON, as 0 if never set, while unset
         * String fields stay null and Gson leaves them out by default.
         */
        public long alarmId; // 任务唯一标识
        public String type;
    }

    public static class ResponseData {

        public static class Alarm {
            public long alarmId; // 报警id
            public String time; // 报警时间
            public String title; // 报警消息
            public String subType; //报警类型
            public String type; // 消息类型
            public String remark; // 备注
            public String thumbUrl; // 缩略图URL
            public String lrecordStopTime; // sos时间

            /**
             * The lists and the skip object start non-null, so a reply that omits these keys still
             * leaves empty values rather than null.
             */
            public List<String> picUrl = new ArrayList<>(); // 图片url
            
            public Skip skip = new Skip(); // 跳转链接
            public static class Skip {
                public String view;
                public List<String> action = new ArrayList<>();
            }
            public boolean hasLinkage; //是否有报警联动
            public String token; //视频token
            public String labelType; //图片标签
            public List<DetectElement> detect = new ArrayList<>();
            public static class DetectElement {
                public String type;
                public String result;
            }
            public List<String> smartDetectList = new ArrayList<>(); //智能侦测列表

        }

        /**
         * Replaced as a whole by the parsed object in parseData; this initial instance only
         * matters for a ResponseData built by hand.
         */
        public Alarm alarm = new Alarm();
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.message.GetDeviceAlarmMessageByAlarmId",
                new Gson().toJson(data), "1811832");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetDeviceAlarmMessageByAlarmId.Response();
    }

    public static class Response extends SaasApiResponse {

        public GetDeviceAlarmMessageByAlarmId.ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // The whole reply object is mapped onto ResponseData by field name, and keys with
                // no matching field are ignored. On a JsonParseException the trace is printed and
                // data is not assigned, so it stays null on a new Response and callers must check
                // it.
                data = gson.fromJson(json.toString(), GetDeviceAlarmMessageByAlarmId.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
