/*
 * Sends a cloud.message.DeleteBluetoothDeviceAlarmMessageByTime call that names a device and a
 * beginTime/endTime pair given as strings. build() serializes data with Gson at call time and
 * passes it to buildSaasApi with the method name and a fixed string. The reply type holds only
 * _nouse, and a parse failure is printed and leaves data null.
 */
package com.telberen.client.api.cloud.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeleteBluetoothDeviceAlarmMessageByTime extends SaasApiRequest {
    public DeleteBluetoothDeviceAlarmMessageByTime() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.message.DeleteBluetoothDeviceAlarmMessageByTime", new Gson().toJson(data), "1589397");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * The times are sent as plain strings with no format check here, and any left null are
         * omitted from the JSON.
         */
        public String beginTime;
        public String endTime;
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
        public int _nouse;
    }
}
