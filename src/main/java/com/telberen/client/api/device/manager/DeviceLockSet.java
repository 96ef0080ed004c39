/*
 * Sets lock state through device.manager.DeviceLockSet: deviceId and the enable flag are
 * serialized with Gson, and the reply maps onto a placeholder-only ResponseData.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeviceLockSet extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
        /**
         * A primitive, so it is always sent, as false when the caller never sets it.
         */
        public boolean enable;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // data is read when build() runs, so later changes to enable are not in the built request.
        return buildSaasApi("device.manager.DeviceLockSet", new Gson().toJson(data), "1883967");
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
