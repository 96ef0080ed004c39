/*
 * Sends device.manage.DeviceInfoBind with the three strings SN, MAC and SV taken from data.
 * build() serializes them with Gson, and the Response from createResponse() parses the reply into
 * a ResponseData with only a placeholder field.
 */
package com.telberen.client.api.device.manage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeviceInfoBind extends SaasApiRequest {

    public static class RequestData {
        /**
         * Gson uses the field names exactly as written for the JSON keys, so renaming SN, MAC or
         * SV changes what the server receives.
         */
        public String SN;
        public String MAC;
        public String SV;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manage.DeviceInfoBind", new Gson().toJson(data), "1674215");
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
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
