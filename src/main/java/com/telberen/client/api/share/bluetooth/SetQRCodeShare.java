/*
 * Sends a share code under share.bluetooth.SetQRCodeShare. The Gson JSON of data goes to
 * buildSaasApi, and the reply maps onto a ResponseData that carries nothing but a placeholder int.
 */
package com.telberen.client.api.share.bluetooth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetQRCodeShare extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.bluetooth.SetQRCodeShare", new Gson().toJson(data), "1756628");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String code; // 二维码编号
    }

    public static class ResponseData {
        /**
         * Gson leaves this at 0 whenever the reply lacks the key, so the value itself carries no
         * information about the outcome.
         */
        public int _nouse;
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
