/*
 * Builds a share.device.ShareDeviceDelete call naming a device, a channel and per-account entries
 * with an optional functions string, and decodes a reply mapped only to _nouse. The caller fills
 * data before build(), which serializes it with Gson; createResponse supplies the Response that
 * parses the reply.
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

public class ShareDeviceDelete extends SaasApiRequest {

    public static class RequestData {

        public static class ShareInfosElement {
            public String accountType;
            public String account;
            public String functions;
        }

        /**
         * An empty list still serializes as "shareInfos":[], while null channelId or deviceId are
         * left out.
         */
        public List<ShareDeviceDelete.RequestData.ShareInfosElement> shareInfos = new ArrayList<>();
        public String channelId;
        public String deviceId;
    }

    public static class ResponseData {
        /**
         * Stays 0 when the reply lacks the key.
         */
        public int _nouse;
    }

    public ShareDeviceDelete.RequestData data = new ShareDeviceDelete.RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.ShareDeviceDelete", new Gson().toJson(data), "1771386");
    }

    @Override
    public TelberenResponse createResponse() {
        return new ShareDeviceDelete.Response();
    }

    public static class Response extends SaasApiResponse {
        public ShareDeviceDelete.ResponseData data;

        @Override
        public void parseData(JSONObject dataJson){
            Gson gson = new Gson();
            try {
                // A JsonParseException is only printed, so data can be null after parsing.
                this.data = gson.fromJson(dataJson.toString(), ShareDeviceDelete.ResponseData.class);
            } catch (JsonParseException jpe){
                jpe.printStackTrace();
            }
        }
    }
}
