/*
 * Sends the dclouddms.alarmgateway.TestPhone call: the caller fills the public data fields,
 * build() serialises them with Gson and passes the JSON, the API name and the literal 210707 to
 * buildSaasApi, and createResponse() supplies the Response whose parseData maps the reply's data
 * object onto ResponseData.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class TestPhone extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public String devUser;
        public String devPassword;
        public String authUserId;
        public String deviceId;
        public String userId;
        public Integer index;
        public String testType;
    }

    @Override
    public boolean build() {
        // A default Gson leaves null fields out, so an unset index or testType is missing from the
        // JSON rather than sent as null.
        return super.buildSaasApi("dclouddms.alarmgateway.TestPhone", new Gson().toJson(this.data), "210707");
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
                // If the reply has no result key, the primitive stays false; a JsonParseException
                // is only printed, leaving data null.
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException exception) {
                exception.printStackTrace();
            }
        }
    }
}
