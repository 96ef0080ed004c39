/*
 * Builds a share.device.ShareDeviceToSMBCancel call for a device and channel with a list of
 * accountType/account pairs, and decodes a reply mapped only to _nouse. The caller fills data,
 * build() turns it into JSON once, and createResponse hands back the Response type that parses the
 * reply.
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

public class ShareDeviceToSMBCancel extends SaasApiRequest {

    public static class RequestData {

        public static class ShareInfosElement {
            public String accountType;
            public String account;
        }

        /**
         * Starts empty, so an untouched request sends {"shareInfos":[]}; null channelId and
         * deviceId are omitted by default Gson.
         */
        public List<ShareDeviceToSMBCancel.RequestData.ShareInfosElement> shareInfos = new ArrayList<>();
        public String channelId;
        public String deviceId;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public ShareDeviceToSMBCancel.RequestData data = new ShareDeviceToSMBCancel.RequestData();

    @Override
    public boolean build() {
        // The body is fixed at this call; later changes to data are not included.
        return buildSaasApi("share.device.ShareDeviceToSMBCancel", new Gson().toJson(data), "1687262");
    }

    @Override
    public TelberenResponse createResponse() {
        return new ShareDeviceToSMBCancel.Response();
    }

    public static class Response extends SaasApiResponse {
        public ShareDeviceToSMBCancel.ResponseData data;

        @Override
        public void parseData(JSONObject dataJson){
            Gson gson = new Gson();
            try {
                // Parse errors are printed and swallowed, leaving data null on a new Response.
                this.data = gson.fromJson(dataJson.toString(), ShareDeviceToSMBCancel.ResponseData.class);
            } catch (JsonParseException jpe){
                jpe.printStackTrace();
            }
        }
    }
}
