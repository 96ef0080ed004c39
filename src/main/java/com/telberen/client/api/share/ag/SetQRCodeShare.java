/*
 * Sends the code held in data under share.ag.SetQRCodeShare. build hands the Gson JSON of data to
 * buildSaasApi, and the reply is parsed into a ResponseData whose only field is an int
 * placeholder.
 */
package com.telberen.client.api.share.ag;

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
        return buildSaasApi("share.ag.SetQRCodeShare", new Gson().toJson(data), "1756628");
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
         * Any reply object without this key still yields a ResponseData holding 0 here, so a
         * non-null data shows only that the reply parsed.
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
