/*
 * Reads the details of a share code under share.bluetooth.GetQRCodeInfo. data.code goes out as
 * Gson JSON via buildSaasApi, and the Response parses nickname, deviceId, expireTime and
 * expireDays from the reply.
 */
package com.telberen.client.api.share.bluetooth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetQRCodeInfo extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.bluetooth.GetQRCodeInfo", new Gson().toJson(data), "1759860");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String code;
    }

    public static class ResponseData {
        public String nickname;
        public String deviceId;
        /**
         * expireTime and expireDays are both Strings; a JSON number such as 30 is stored as "30",
         * so parse it before doing any arithmetic.
         */
        public String expireTime;
        public String expireDays;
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
