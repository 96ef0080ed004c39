/*
 * Sends user ids and device credentials and reads back a single flag. build serializes the five
 * request fields with Gson next to the call name and a fixed third argument. The Response from
 * createResponse fills data in parseData.
 */
package com.telberen.client.api.dclouddms.alarmgatewayview;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetAreaArmModeInfo extends SaasApiRequest{
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return this.buildSaasApi("dclouddms.alarmgatewayview.GetAreaArmModeInfo", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetAreaArmModeInfo.Response();
    }

    public static class RequestData{
        /**
         * Any of the five fields left null is dropped from the JSON by Gson's default settings, so
         * only the filled ones reach the server.
         */
        public String authUserId;
        public String userId;
        public String deviceId;
        public String devUser;
        public String devPassword;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData{
        /**
         * As a primitive, this reads false both when the reply says false and when it omits the
         * key, so those two cases cannot be told apart.
         */
        public boolean systemStatusCheckEnable;
    }
}
