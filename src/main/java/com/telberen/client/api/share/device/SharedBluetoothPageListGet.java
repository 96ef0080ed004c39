/*
 * Builds a share.device.SharedBluetoothPageListGet query from limit, bindId and acceptUserId, and
 * decodes a deviceList whose entries hold name, deviceId, deviceModel and bindId. The caller fills
 * data, build() serializes it once with Gson, and createResponse supplies the Response type that
 * parses the reply into ResponseData.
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

public class SharedBluetoothPageListGet extends SaasApiRequest {

    /**
     * limit and bindId are primitives, so they are always sent: an untouched request gives
     * {"limit":0,"bindId":0}, with acceptUserId dropped while null.
     */
    public static class RequestData {
        public int limit;
        public long bindId;
        public String acceptUserId;
    }


    public static class ResponseData {

        public static class DeviceListElement {
            public String name;
            public String deviceId;
            public String deviceModel;
            /**
             * Held as long, matching the request's bindId type, so a value read here can be copied
             * into data.bindId without narrowing.
             */
            public long bindId;
        }

        public List<SharedBluetoothPageListGet.ResponseData.DeviceListElement> deviceList = new ArrayList<>();
    }

    public SharedBluetoothPageListGet.RequestData data = new SharedBluetoothPageListGet.RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.SharedBluetoothPageListGet", new Gson().toJson(data), "1589165");
    }

    @Override
    public TelberenResponse createResponse() {
        return new SharedBluetoothPageListGet.Response();
    }

    public static class Response extends SaasApiResponse {
        public SharedBluetoothPageListGet.ResponseData data;

        @Override
        public void parseData(JSONObject dataJson){
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed and swallowed, leaving data null on a fresh
                // Response.
                this.data = gson.fromJson(dataJson.toString(), SharedBluetoothPageListGet.ResponseData.class);
            } catch (JsonParseException jpe){
                jpe.printStackTrace();
            }
        }
    }
}
