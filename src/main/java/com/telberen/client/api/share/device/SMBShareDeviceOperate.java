/*
 * Applies an action to one account's share of a device channel under
 * share.device.SMBShareDeviceOperate. The four request Strings are serialized with Gson for
 * buildSaasApi, and the reply is parsed into a placeholder ResponseData. A failed parse prints a
 * trace and leaves data null.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 企业分享设备操作接口
 */
public class SMBShareDeviceOperate extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        return buildSaasApi("share.device.SMBShareDeviceOperate", new Gson().toJson(data), "1687262");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * action : 0
         * deviceId : DF360000000002
         * channelId : 0
         * userId : 12C800EC210698C7
         */
        //0删除 1失效 2生效
        public String action;

        /**
         * action and every other request field are Strings, so action codes go out as text such as
         * "2" rather than as numbers, and null fields are omitted.
         */
        public String deviceId;
        public String channelId;
        public String userId;
    }

    public static class ResponseData {
        /**
         * Gson leaves this at 0 when the reply lacks the key.
         */
        public int _nouse;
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
