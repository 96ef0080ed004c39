/*
 * Sends things.media.SecretKeyVerify with a device id and a secret key, and reads back an access
 * token, a validity flag and an expiry number. build turns RequestData into JSON via Gson for
 * buildSaasApi, and Response.parseData fills ResponseData.
 */
package com.telberen.client.api.things.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SecretKeyVerify extends SaasApiRequest {
    public SecretKeyVerify.RequestData data;
    public SecretKeyVerify() {
        data = new SecretKeyVerify.RequestData();
    }
    public boolean build() {
        return buildSaasApi("things.media.SecretKeyVerify", new Gson().toJson(data), "1857172");
    }
    @Override
    public TelberenResponse createResponse() {
        return new SecretKeyVerify.Response();
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), SecretKeyVerify.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    public static class ResponseData {
        public String accessToken;
        /**
         * Primitives take their default when the reply omits them: a missing valid reads as false
         * and a missing expires as 0. Both look the same as an explicit false or 0.
         */
        public boolean valid;
        public int expires;
    }
    public static class RequestData {
        public String deviceId;
        public String secretKey;
    }
}
