/*
 * Sends a cloud.message.DeleteDCloudDeviceAlarmMessage call for one deviceId and channelId,
 * listing alarms either as strings in alarmIdsStr or as numbers in alarmIds. build() serializes
 * all four fields with Gson when it runs and passes them on with the same fixed string used by the
 * other DCloud device alarm calls in this package. The reply carries only _nouse.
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

public class DeleteDCloudDeviceAlarmMessage extends SaasApiRequest {
    public DeleteDCloudDeviceAlarmMessage() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.message.DeleteDCloudDeviceAlarmMessage", new Gson().toJson(data), "210707");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public RequestData() {
            this.alarmIdsStr = new ArrayList<>();
            this.alarmIds = new ArrayList<>();
        }
        /**
         * Both lists start empty and both are serialized unless a caller sets one to null. Filling
         * only one still sends the other as an empty array, e.g.
         * {"alarmIdsStr":["a1"],"alarmIds":[]}.
         */
        public List<String> alarmIdsStr;
        public List<Long> alarmIds;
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
