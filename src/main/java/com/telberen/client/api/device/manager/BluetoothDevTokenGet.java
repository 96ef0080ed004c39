/*
 * Requests a token through device.manager.BluetoothDevTokenGet: deviceId and randomIv are sent as
 * JSON, and the reply's deviceToken string is parsed into ResponseData.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class BluetoothDevTokenGet extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
        /**
         * Passed to the server unchanged as a string; producing its value is left to the caller.
         */
        public String randomIv;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manager.BluetoothDevTokenGet", new Gson().toJson(data), "1594637");
    }

    public static class ResponseData {
        /**
         * Null when the reply has no deviceToken key.
         */
        public String deviceToken;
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
