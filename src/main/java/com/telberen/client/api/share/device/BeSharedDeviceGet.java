/*
 * Reads the owner and model details of one device channel under share.device.BeSharedDeviceGet.
 * data.deviceId and data.channelId go out as Gson JSON via buildSaasApi, and the Response from
 * createResponse parses the reply into the flat ResponseData. If parsing fails, data remains null
 * and only a stack trace is printed.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 被分享设备获取
 */
public class BeSharedDeviceGet extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.BeSharedDeviceGet", new Gson().toJson(data), "1818665");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * deviceId : 0d22c26cb4574cf9ac75c7924f43c398
         * channelId : 0
         */

        public String deviceId;
        /**
         * channelId is text, so channel 0 is sent as "0", and a null channelId is dropped from the
         * JSON.
         */
        public String channelId;
    }

    public static class ResponseData {
        /**
         * ownerId : 00000000000000060461
         * ownerUserIcon : null
         * deviceName :
         * deviceModel : IPCAM
         * deviceModelName : 宇视CH1
         * deviceModelNameAlias : 宇视CH1
         * functions :
         */

        public String ownerId;
        public String ownerAccount;
        public String ownerNickname;
        /**
         * Every ResponseData field is a String, and the sample above shows ownerUserIcon as null
         * and deviceName as empty, so readers must handle both the null case and the empty case.
         */
        public String ownerUserIcon;
        public String deviceName;
        public String deviceModel;
        public String deviceModelName;
        public String deviceModelNameAlias;
        public String functions;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject data1) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data1.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
