/*
 * Sends one message id and maps the reply onto a single detail record: build() serialises data
 * with Gson and returns buildSaasApi's result, and Response.parseData fills ResponseData.
 */
package com.telberen.client.api.cloud.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetUserPushMessageDetail extends SaasApiRequest {


    public static class RequestData {
        /**
         * A primitive long, so it is sent as 0 if never set.
         */
        public long msgId;
    }

    public static class ResponseData {
        public long msgId;
        public String time;
        public String title;
        public String content;
        public String type;
        /**
         * skipUrl, contentH5Url and templateParam are stored as the raw strings from the reply;
         * nothing here parses or checks them.
         */
        public String skipUrl;
        public String contentH5Url;
        public String templateParam;
        public String deviceId;
        public String channelId;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.message.GetUserPushMessageDetail",
                new Gson().toJson(data), "1968159");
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
                // The whole reply is mapped by field name and unknown keys are ignored. If Gson
                // throws JsonParseException the trace is printed and data stays null.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
