/*
 * Sends device.manager.DeviceNameModify with deviceId, channelId, name and setToDevice from data,
 * serialized with Gson, and parses the reply into a placeholder-only ResponseData.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeviceNameModify extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
        /**
         * Strings left null are left out of the JSON, so a request can carry fewer than four keys.
         */
        public String channelId;
        public String name;
        /**
         * Held as a string rather than a boolean, so it is sent as JSON text exactly as the caller
         * writes it, and a null value omits the key.
         */
        public String setToDevice;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manager.DeviceNameModify", new Gson().toJson(data), "1749659");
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
