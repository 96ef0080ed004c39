/*
 * Renames a device through device.manager.BluetoothDeviceNameModify: name and deviceId from data
 * are serialized with Gson, and the reply maps onto a placeholder-only ResponseData.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class BluetoothDeviceNameModify extends SaasApiRequest {

    public static class RequestData {
        /**
         * Sent under the key name exactly; Gson escapes quotes and control characters in the text,
         * and by default also HTML-sensitive characters such as < and >.
         */
        public String name;
        public String deviceId;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // data is read when this call runs, so name and deviceId must be set first.
        return buildSaasApi("device.manager.BluetoothDeviceNameModify", new Gson().toJson(data), "1594637");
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
