/*
 * Stores a token through device.manager.BluetoothDevTokenUpdate: deviceId and deviceToken are sent
 * as JSON, and the reply maps onto a placeholder-only ResponseData.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class BluetoothDevTokenUpdate extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
        /**
         * Sent as given, with no check here; if left null, Gson omits the key entirely.
         */
        public String deviceToken;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manager.BluetoothDevTokenUpdate", new Gson().toJson(data), "1640835");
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
                // Errors from Gson are printed rather than rethrown, so a failed parse leaves data
                // null on a fresh Response.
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
