/*
 * Sends dclouddms.alarmgateway.UpdateScenseMode for the profile chosen by profileId: build()
 * serialises data with Gson and passes it, the API name and the literal 210707 to buildSaasApi.
 * createResponse() returns a Response that maps the reply's data object onto ResponseData.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpdateScenseMode extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public String devUser;
        public String devPassword;
        public String authUserId;
        public String deviceId;
        public String userId;
        public Integer profileId;
        public String profileName;
        /**
         * Starts empty, so profileAddress is sent as [] even when the caller adds no entries.
         */
        public List<Integer> profileAddress = new ArrayList<>();
        /**
         * time, timeEnable, timeName and timeRepeatDay are objects, so any left null is dropped
         * from the JSON by Gson.
         */
        public String time;
        public Boolean timeEnable;
        public String timeName;
        public Integer timeRepeatDay;
    }

    @Override
    public boolean build() {
        return super.buildSaasApi("dclouddms.alarmgateway.UpdateScenseMode", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // ResponseData carries only _nouse, 0 when absent; on a JsonParseException the
                // trace is printed and data stays null.
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException exception) {
                exception.printStackTrace();
            }
        }
    }
}
