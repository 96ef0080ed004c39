/*
 * Sends a cloud.message.BluetoothDeviceAlarmMessageAdd call carrying type, time and deviceId
 * strings, which Gson serializes when build() runs. The reply type has no field but _nouse, so a
 * non-null data after parseData shows only that the reply JSON parsed. Fields set after build()
 * are not part of the built request.
 */
package com.telberen.client.api.cloud.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class BluetoothDeviceAlarmMessageAdd extends SaasApiRequest {
    public BluetoothDeviceAlarmMessageAdd() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.message.BluetoothDeviceAlarmMessageAdd", new Gson().toJson(data), "1593959");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * Any string left null is dropped from the JSON by Gson's default settings, so with only
         * deviceId "d1" set the body is {"deviceId":"d1"}.
         */
        public String type;
        public String time;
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
