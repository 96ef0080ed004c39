/*
 * Builds a share.device.SetQRCodeShare call whose body is the Gson JSON of one code string, and
 * decodes the reply into a one-field ResponseData. Callers set data.code, call build(), then read
 * Response.data once parseData has run.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetQRCodeShare extends SaasApiRequest {

    public static class RequestData {
        public String code;
    }


    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // The JSON is taken when build() runs, so later edits to data.code are not in it; a null
        // code is dropped by default Gson and the body becomes {}.
        return buildSaasApi("share.device.SetQRCodeShare", new Gson().toJson(data), "1756628");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson){
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException jpe){
                jpe.printStackTrace();
            }
        }
    }
}
