/*
 * Fetches alarms for one Bluetooth device through cloud.message.GetBluetoothDeviceAlarmMessage,
 * filtered by alarmType, count, and alarm id and time bounds. build() serializes data with Gson at
 * call time and passes it to buildSaasApi with a fixed string it shares with
 * GetBluetoothDeviceLatestAlarmMessage. Response.parseData maps the reply onto a name and a list
 * of alarms; each alarm has an id, time, type, title, remark and a Skip carrying view and action.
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

public class GetBluetoothDeviceAlarmMessage extends SaasApiRequest {
    public GetBluetoothDeviceAlarmMessage() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.message.GetBluetoothDeviceAlarmMessage", new Gson().toJson(data), "1753203");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String alarmType;
        /**
         * Unlike the string filters, count and both alarm ids are primitives and are always in the
         * JSON, as 0 when unset. For example, setting only deviceId "d1" gives
         * {"count":0,"endAlarmId":0,"beginAlarmId":0,"deviceId":"d1"}.
         */
        public int count;
        public long endAlarmId;
        public String endTime;
        public long beginAlarmId;
        public String beginTime;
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
            /**
             * The Skip made here survives when a reply entry has no skip key, so skip is non-null
             * in that case.
             */
            public AlarmsElement() {
                this.skip = new Skip();
            }
            public String remark;
            public long alarmId;
            public String name;
            public String time;
            public Skip skip;
            public String type;
            public String title;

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
