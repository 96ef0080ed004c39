/*
 * Builds a share.device.ShareBluetoothDeviceAdd call from a device id, a days string and a list of
 * accountType/account pairs, and maps the reply's userId into ResponseData. The caller fills data,
 * build() serializes it once with Gson, and createResponse supplies the matching Response whose
 * parseData decodes the reply.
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

public class ShareBluetoothDeviceAdd extends SaasApiRequest {

    public static class RequestData {

        public static class ShareInfosElement {
            public String accountType;
            public String account;
        }

        /**
         * Starts as an empty list, so an untouched request still sends "shareInfos":[] while null
         * deviceId and days are left out.
         */
        public List<ShareBluetoothDeviceAdd.RequestData.ShareInfosElement> shareInfos = new ArrayList<>();
        public String days;
        public String deviceId;
    }

    public static class ResponseData {
        public String userId;
    }

    public ShareBluetoothDeviceAdd.RequestData data = new ShareBluetoothDeviceAdd.RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.ShareBluetoothDeviceAdd", new Gson().toJson(data), "1589154");
    }

    @Override
    public TelberenResponse createResponse() {
        return new ShareBluetoothDeviceAdd.Response();
    }

    public static class Response extends SaasApiResponse {
        public ShareBluetoothDeviceAdd.ResponseData data;

        @Override
        public void parseData(JSONObject dataJson){
            Gson gson = new Gson();
            try {
                // On malformed JSON the exception is only printed and data stays unassigned (null
                // on a new Response), so readers must null-check it.
                this.data = gson.fromJson(dataJson.toString(), ShareBluetoothDeviceAdd.ResponseData.class);
            } catch (JsonParseException jpe){
                jpe.printStackTrace();
            }
        }
    }
}
