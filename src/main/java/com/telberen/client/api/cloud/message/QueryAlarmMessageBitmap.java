/*
 * Sends an end time, channel, device and request type as strings and gets back a single bitmap
 * string; build() serialises data with Gson and returns buildSaasApi's result, and
 * Response.parseData fills ResponseData.
 */
package com.telberen.client.api.cloud.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class QueryAlarmMessageBitmap extends SaasApiRequest {


    public static class RequestData {
        /**
         * All request fields are Strings, so any left null are dropped from the JSON by Gson's
         * default settings instead of being sent as null.
         */
        public String endTime;
        public String channelId;
        public String deviceId;
        public String requestType;
    }

    public static class ResponseData {
        /**
         * Kept exactly as received; its encoding is not read or checked here.
         */
        public String bitmap;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.message.QueryAlarmMessageBitmap",
                new Gson().toJson(data), "1670746");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // Maps the reply by field name. A JsonParseException is printed and data stays
                // null.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
