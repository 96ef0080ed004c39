/*
 * Queries device.manager.BlueDeviceInfoGet with one deviceId. The reply is parsed into a flat
 * ResponseData of version and package strings plus a hasNewVersion flag.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class BlueDeviceInfoGet extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manager.BlueDeviceInfoGet", new Gson().toJson(data), "1582116");
    }

    public static class ResponseData {
        /**
         * A primitive, so a reply without this key reads as false rather than as a missing value.
         */
        public boolean hasNewVersion;
        public String build;
        public String language;
        public String catalog;
        /**
         * Gson matches keys exactly, so the reply must spell SWVersion with this casing; any other
         * casing leaves the field null.
         */
        public String SWVersion;
        public String version;
        public String vendor;
        public String standard;
        public String packageId;
        public String tag1;
        public String tag2;
        public String attention;
        public String serial;
        public String packageUrl;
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
