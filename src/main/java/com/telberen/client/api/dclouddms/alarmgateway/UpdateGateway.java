/*
 * Sends dclouddms.alarmgateway.UpdateGateway: build() serialises data with Gson and gives it, the
 * API name and the literal 210707 to buildSaasApi, and createResponse() returns a Response that
 * maps the reply's data object onto ResponseData.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UpdateGateway extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public String devUser;
        public String devPassword;
        public String authUserId;
        public String deviceId;
        public String userId;
        /**
         * Both heartbeat settings are boxed: one left null is omitted from the JSON, while one set
         * to 0 is sent as 0.
         */
        public Integer heartbeatInterval;
        public Integer heartbeatOfflineTimes;
    }

    @Override
    public boolean build() {
        return super.buildSaasApi("dclouddms.alarmgateway.UpdateGateway", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public boolean result;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // A reply with no result key leaves the primitive false; on a JsonParseException
                // the trace is printed and data stays null.
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException exception) {
                exception.printStackTrace();
            }
        }
    }
}
