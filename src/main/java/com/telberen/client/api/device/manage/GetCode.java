/*
 * Requests device.manage.GetCode: the DeviceInfo string in data is sent as JSON through
 * buildSaasApi, and the reply is parsed into ResponseData, whose code field carries the result.
 */
package com.telberen.client.api.device.manage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetCode extends SaasApiRequest {

    public static class RequestData {
        public String DeviceInfo;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manage.GetCode", new Gson().toJson(data), "1674450");
    }

    public static class ResponseData {
        public String code;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // A payload Gson cannot map is only printed, which leaves data null on a fresh
                // Response; a reply without a code key yields data with code null.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException jsonParseException) {
                jsonParseException.printStackTrace();
            }
        }
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}
