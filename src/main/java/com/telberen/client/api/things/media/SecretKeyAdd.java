/*
 * Sends things.media.SecretKeyAdd with a device id, an access token and a secret key. build
 * serializes RequestData through Gson for buildSaasApi. The Response from createResponse parses a
 * reply whose ResponseData holds only the _nouse int.
 */
package com.telberen.client.api.things.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SecretKeyAdd extends SaasApiRequest {
    public SecretKeyAdd.RequestData data;
    public SecretKeyAdd() {
        data = new SecretKeyAdd.RequestData();
    }
    public boolean build() {
        return buildSaasApi("things.media.SecretKeyAdd", new Gson().toJson(data), "1799402");
    }
    @Override
    public TelberenResponse createResponse() {
        return new SecretKeyAdd.Response();
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), SecretKeyAdd.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    public static class ResponseData {
        public int _nouse;
    }
    public static class RequestData {
        public String deviceId;
        public String accessToken;
        /**
         * Gson omits null Strings, so any of these three fields left unset is absent from the
         * JSON.
         */
        public String secretKey;
    }
}
