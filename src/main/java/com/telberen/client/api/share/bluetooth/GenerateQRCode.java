/*
 * Requests a share QR code under the share.bluetooth method, sending deviceId and days. build
 * serializes data with Gson for buildSaasApi, and the Response from createResponse maps the reply
 * into code, type and expireTime.
 */
package com.telberen.client.api.share.bluetooth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GenerateQRCode extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.bluetooth.GenerateQRCode", new Gson().toJson(data), "1756628");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String deviceId;
        /**
         * days is a String, so Gson sends it quoted, for example "7", and a null days drops the
         * key.
         */
        public String days;
    }

    public static class ResponseData {
        public String code;
        public String type; // SYSTEM系统分享 BASIC普通分享
        /**
         * Text here, unlike the long expireTime in the other GenerateQRCode replies; Gson stores a
         * numeric JSON value as its string form.
         */
        public String expireTime;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject data1) {
            Gson gson = new Gson();
            try {

                this.data = gson.fromJson(data1.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
