/*
 * Sends dclouddms.alarmgateway.UpgradeAp with only deviceId, sn and packageUrl, since no device
 * credentials or user ids are part of this request. build() serialises them with Gson and passes
 * the JSON, the API name and the literal 210707 to buildSaasApi, and createResponse() returns the
 * Response that parses the reply.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UpgradeAp extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public String deviceId;
        public String sn;
        /**
         * Passed through as a plain string; nothing here checks its form, and a null value is
         * omitted from the JSON.
         */
        public String packageUrl;
    }

    @Override
    public boolean build() {
        return super.buildSaasApi("dclouddms.alarmgateway.UpgradeAp", new Gson().toJson(this.data), "210707");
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
                // result stays false if the reply lacks it; on a JsonParseException the trace is
                // printed and data is null.
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException exception) {
                exception.printStackTrace();
            }
        }
    }
}
