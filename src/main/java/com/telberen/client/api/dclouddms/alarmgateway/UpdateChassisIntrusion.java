/*
 * Sends dclouddms.alarmgateway.UpdateChassisIntrusion: build() turns the public data into JSON
 * with Gson and passes it, the API name and the literal 210707 to buildSaasApi, and
 * createResponse() gives the Response that parses the reply's data object into ResponseData.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UpdateChassisIntrusion extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public String devUser;
        public String devPassword;
        public String authUserId;
        public String deviceId;
        public String userId;
        /**
         * A Boolean rather than boolean, so leaving it null drops it from the JSON instead of
         * sending false.
         */
        public Boolean alarmBellEnable;
    }

    @Override
    public boolean build() {
        return super.buildSaasApi("dclouddms.alarmgateway.UpdateChassisIntrusion", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // ResponseData has only _nouse, 0 if absent; a JsonParseException is printed and
                // data is left null.
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException exception) {
                exception.printStackTrace();
            }
        }
    }
}
