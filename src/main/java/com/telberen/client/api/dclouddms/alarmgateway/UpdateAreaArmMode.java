/*
 * Sends dclouddms.alarmgateway.UpdateAreaArmMode: build() serialises the public data with Gson and
 * hands it, with the API name and the literal 210707, to buildSaasApi, while createResponse()
 * returns a Response that maps the reply's data object onto ResponseData.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UpdateAreaArmMode extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public String devUser;
        public String devPassword;
        public String authUserId;
        public String deviceId;
        public String userId;
        /**
         * Boxed so it can stay null, in which case Gson omits it instead of sending false.
         */
        public Boolean systemStatusCheckEnable;
    }

    @Override
    public boolean build() {
        return super.buildSaasApi("dclouddms.alarmgateway.UpdateAreaArmMode", new Gson().toJson(this.data), "210707");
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
                // ResponseData holds only _nouse, which is 0 when the reply lacks it; on a
                // JsonParseException the trace is printed and data stays null.
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException exception) {
                exception.printStackTrace();
            }
        }
    }
}
