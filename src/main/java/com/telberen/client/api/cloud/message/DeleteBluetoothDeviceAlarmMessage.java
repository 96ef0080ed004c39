/*
 * Sends a cloud.message.DeleteBluetoothDeviceAlarmMessage call that names a deviceId and a list of
 * numeric alarmIds, serialized with Gson when build() runs. It passes the same fixed string to
 * buildSaasApi as DeleteBluetoothDeviceAlarmMessageByTime. The reply carries only _nouse, so a
 * non-null data after parseData shows only that the reply parsed.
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

public class DeleteBluetoothDeviceAlarmMessage extends SaasApiRequest {
    public DeleteBluetoothDeviceAlarmMessage() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.message.DeleteBluetoothDeviceAlarmMessage", new Gson().toJson(data), "1589397");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public RequestData() {
            this.alarmIds = new ArrayList<>();
        }
        public String deviceId;
        /**
         * Created empty. With deviceId "d1" and ids 5 and 7 added, the body becomes
         * {"deviceId":"d1","alarmIds":[5,7]}; with no ids added it still sends "alarmIds":[].
         */
        public List<Long> alarmIds;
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
        public int _nouse;
    }
}
