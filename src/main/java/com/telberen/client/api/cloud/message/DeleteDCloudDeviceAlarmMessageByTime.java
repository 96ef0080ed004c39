/*
 * Sends a cloud.message.DeleteDCloudDeviceAlarmMessageByTime call that scopes a deletion by
 * deviceId, channelId and a beginTime/endTime string pair. build() turns data into JSON with Gson
 * at the moment it runs and forwards it to buildSaasApi with the method name and a fixed string.
 * The reply holds only _nouse; if parsing fails, the trace is printed and data stays null.
 */
package com.telberen.client.api.cloud.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeleteDCloudDeviceAlarmMessageByTime extends SaasApiRequest {
    public DeleteDCloudDeviceAlarmMessageByTime() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.message.DeleteDCloudDeviceAlarmMessageByTime", new Gson().toJson(data), "210707");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * Unset strings are left out of the JSON, so a request with only deviceId and channelId
         * set carries no time bounds at all.
         */
        public String beginTime;
        public String endTime;
        public String channelId;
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
