/*
 * Submits a share of one device channel for an account under
 * share.device.ApplyForShareDeviceToSMB. Callers fill data, build serializes it with Gson and
 * passes it to buildSaasApi, and the Response from createResponse parses the reply into a
 * ResponseData carrying a userId. Set data before build, because the JSON is taken at that call.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 企业分享接口
 */
public class ApplyForShareDeviceToSMB extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.ApplyForShareDeviceToSMB",
                new Gson().toJson(data), "1687305");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * channelId : 0
         * deviceId : admin2
         * accountType : 1
         * functions : live,playback,download,share, control,talk,cmrlinton,cmrlintoff,setting,
         */
        public String accountType;
        /**
         * Every request field is a String, including channelId and accountType, so values such as
         * 0 and 1 must be set as "0" and "1"; fields left null are omitted from the JSON.
         */
        public String account;
        public String channelId;
        public String deviceId;
        public String functions;
        public String remark;
    }

    public static class ResponseData {
        /**
         * userId : USR00000000000005
         */
        public String userId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject data1) {
            Gson gson = new Gson();
            try {
                // If fromJson throws, only the stack trace is printed, so callers detect failure
                // by data still being null.
                this.data = gson.fromJson(data1.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
