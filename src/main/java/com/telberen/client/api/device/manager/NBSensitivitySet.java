/*
 * Sets the alarm sensitivity of an NB doorbell channel through device.manager.NBSensitivitySet.
 * Callers fill data, call build to serialize it with Gson into the buildSaasApi payload, and read
 * results through the Response from createResponse.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设置NB门铃报警灵敏度
 */
public class NBSensitivitySet extends SaasApiRequest {
    
    public static class RequestData {
        public String deviceId;
        public String imei;
        public String channelId;
        /**
         * Sent as a string, not a number. No range check happens here, so the value reaches the
         * server as given.
         */
        public String sensitivity;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        /**
         * A JsonParseException is printed and not rethrown, which leaves data null.
         */
        @Override
        public void parseData(JSONObject jData) {
            Gson gson = new Gson();
            try{
                data = gson.fromJson(jData.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }

    /**
     * Strings left null are omitted from the JSON, so only the identifiers actually set are sent.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.NBSensitivitySet",gson.toJson(this.data),"1799541");
    }
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
