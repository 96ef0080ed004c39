/*
 * Asks cloud.message.GetBluetoothDeviceLatestAlarmMessage about alarms for a list of Bluetooth
 * devices. A caller adds DeviceListElement entries holding a deviceId, and build() serializes the
 * list with Gson when it runs. Response.parseData maps the reply onto alarmList, whose entries
 * each carry a deviceId together with alarm fields, an unread int and a Skip.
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

public class GetBluetoothDeviceLatestAlarmMessage extends SaasApiRequest {
    public GetBluetoothDeviceLatestAlarmMessage() {
        this.data = new RequestData();
    }
    public RequestData data;

    public boolean build() {
        return this.buildSaasApi("cloud.message.GetBluetoothDeviceLatestAlarmMessage", new Gson().toJson(data), "1753203");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public RequestData() {
            this.deviceList = new ArrayList<>();
        }
        /**
         * Each element serializes as an object, so two devices give
         * {"deviceList":[{"deviceId":"a"},{"deviceId":"b"}]} rather than a plain array of ids.
         */
        public List<DeviceListElement> deviceList;

        public static class DeviceListElement {
            public String deviceId;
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
            // Left in place when the reply has no alarmList key, so code that iterates it sees
            // zero entries instead of a null reference.
            this.alarmList = new ArrayList<>();
        }
        public List<AlarmListElement> alarmList;

        public static class AlarmListElement {
            public AlarmListElement() {
                this.skip = new Skip();
            }
            public String remark;
            public long alarmId;
            public String name;
            public String time;
            public Skip skip;
            public int unread;
            /**
             * Lets each entry be matched back to a requested deviceId, since alarmList is a plain
             * list and is not keyed by device.
             */
            public String deviceId;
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
