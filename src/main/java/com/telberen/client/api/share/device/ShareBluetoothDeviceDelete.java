/*
 * Builds a share.device.ShareBluetoothDeviceDelete call carrying a device id and a list of
 * accountType/account pairs, and decodes a reply whose only mapped field is _nouse. build()
 * serializes data with Gson at call time, and createResponse returns the Response type that parses
 * the reply.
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

public class ShareBluetoothDeviceDelete extends SaasApiRequest {

    public static class RequestData {

        public static class ShareInfosElement {
            public String accountType;
            public String account;
        }

        public List<ShareBluetoothDeviceDelete.RequestData.ShareInfosElement> shareInfos = new ArrayList<>();
        public String deviceId;
    }

    public static class ResponseData {
        /**
         * Gson leaves _nouse at 0 when the reply has no such key, so a 0 does not show that the
         * key was sent.
         */
        public int _nouse;
    }

    public ShareBluetoothDeviceDelete.RequestData data = new ShareBluetoothDeviceDelete.RequestData();

    @Override
    public boolean build() {
        // A null deviceId is omitted by default Gson while shareInfos is always present, so an
        // untouched request serializes as {"shareInfos":[]}.
        return buildSaasApi("share.device.ShareBluetoothDeviceDelete", new Gson().toJson(data), "1589155");
    }

    @Override
    public TelberenResponse createResponse() {
        return new ShareBluetoothDeviceDelete.Response();
    }

    public static class Response extends SaasApiResponse {
        public ShareBluetoothDeviceDelete.ResponseData data;

        @Override
        public void parseData(JSONObject dataJson){
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed and swallowed, leaving data null on a new
                // Response.
                this.data = gson.fromJson(dataJson.toString(), ShareBluetoothDeviceDelete.ResponseData.class);
            } catch (JsonParseException jpe){
                jpe.printStackTrace();
            }
        }
    }
}
