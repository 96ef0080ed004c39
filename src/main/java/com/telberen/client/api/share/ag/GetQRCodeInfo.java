/*
 * Looks up the details behind a share code under share.ag.GetQRCodeInfo. The caller sets
 * data.code, build sends it as Gson JSON through buildSaasApi, and the Response from
 * createResponse turns the reply into apId, deviceId, functions and nickname.
 */
package com.telberen.client.api.share.ag;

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
        return buildSaasApi("share.ag.GetQRCodeInfo", new Gson().toJson(data), "1759860");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String code;
    }

    public static class ResponseData {
        
        public String apId;
        public String deviceId;
        public String functions;
        public String nickname;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject data1) {
            Gson gson = new Gson();
            try {

                // Gson fills fields by exact key name, so a key missing from the reply leaves its
                // field null; a parse failure is caught below and data stays null.
                this.data = gson.fromJson(data1.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
