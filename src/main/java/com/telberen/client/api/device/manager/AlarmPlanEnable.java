/*
 * Sends device.manager.AlarmPlanEnable for the device named by data.deviceId. build() serializes
 * data with Gson for buildSaasApi, and createResponse() supplies the Response that parses the
 * reply into a placeholder-only ResponseData.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AlarmPlanEnable extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manager.AlarmPlanEnable", new Gson().toJson(data), "1759702");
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
                // When Gson throws, the trace is printed and nothing is rethrown, so callers find
                // data still null on a fresh Response rather than getting an exception.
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
