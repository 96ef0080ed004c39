/*
 * Builds a share.device.ShareDeviceAdd call for one device and channel, listing per-account
 * entries that each carry a remark and a functions string, and maps the reply's userId into
 * ResponseData. The request is filled by the caller, serialized once in build(), and matched by
 * the Response that createResponse returns.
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

public class ShareDeviceAdd extends SaasApiRequest {

    public static class RequestData {

        public static class ShareInfosElement {
            public String accountType;
            public String account;
            public String remark;
            public String functions;
        }

        /**
         * Each entry carries its own remark and functions, so entries in one call can differ; null
         * members are dropped from that entry's JSON only.
         */
        public List<ShareDeviceAdd.RequestData.ShareInfosElement> shareInfos = new ArrayList<>();
        public String channelId;
        public String deviceId;
    }

    public static class ResponseData {
        public String userId;
    }

    public ShareDeviceAdd.RequestData data = new ShareDeviceAdd.RequestData();

    @Override
    public boolean build() {
        // Edits to data after this call are not sent, because toJson produces the string here.
        return buildSaasApi("share.device.ShareDeviceAdd", new Gson().toJson(data), "1966704");
    }

    @Override
    public TelberenResponse createResponse() {
        return new ShareDeviceAdd.Response();
    }

    public static class Response extends SaasApiResponse {
        public ShareDeviceAdd.ResponseData data;

        @Override
        public void parseData(JSONObject dataJson){
            Gson gson = new Gson();
            try {
                // On a parse failure the trace is printed and data stays null on a fresh Response.
                this.data = gson.fromJson(dataJson.toString(), ShareDeviceAdd.ResponseData.class);
            } catch (JsonParseException jpe){
                jpe.printStackTrace();
            }
        }
    }
}
