/*
 * Sends device.manager.DeviceLock with a deviceId and an action string, serialized with Gson, and
 * parses the reply into a placeholder-only ResponseData.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeviceLock extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
        /**
         * A free string sent as given; nothing here checks which values are accepted.
         */
        public String action;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manager.DeviceLock", new Gson().toJson(data), "1868257");
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // A failure from Gson is printed and swallowed, so data stays null on a fresh
                // Response.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException jsonParseException) {
                jsonParseException.printStackTrace();
            }
        }
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}
