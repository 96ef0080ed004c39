/*
 * Builds a share.device.ShareDeviceToSMBGet query from channelId, status and deviceId strings, and
 * decodes a reply holding channelId, deviceId and a list of email/status entries. The caller sets
 * data and calls build(), which serializes it with Gson; createResponse returns the Response whose
 * parseData fills ResponseData.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareDeviceToSMBGet extends SaasApiRequest {


    /**
     * All three members are strings, so any left null are dropped from the JSON and an untouched
     * request sends {}.
     */
    public static class RequestData {
        public String channelId;
        public String status;
        public String deviceId;
    }


    public static class ResponseData {

        public static class ListElement {
            public String email;
            public String status;
        }

        public String channelId;
        /**
         * Gson matches keys by exact field name, so each element fills only email and status and
         * ignores other keys.
         */
        public List<ShareDeviceToSMBGet.ResponseData.ListElement> list = new ArrayList<>();
        public String deviceId;
    }

    public ShareDeviceToSMBGet.RequestData data = new ShareDeviceToSMBGet.RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.ShareDeviceToSMBGet", new Gson().toJson(data), "1687524");
    }

    @Override
    public TelberenResponse createResponse() {
        return new ShareDeviceToSMBGet.Response();
    }

    public static class Response extends SaasApiResponse {
        public ShareDeviceToSMBGet.ResponseData data;

        @Override
        public void parseData(JSONObject dataJson){
            Gson gson = new Gson();
            try {
                // If the reply is malformed the exception is printed and data stays null, so list
                // must not be read without a null check.
                this.data = gson.fromJson(dataJson.toString(), ShareDeviceToSMBGet.ResponseData.class);
            } catch (JsonParseException jpe){
                jpe.printStackTrace();
            }
        }
    }
}
