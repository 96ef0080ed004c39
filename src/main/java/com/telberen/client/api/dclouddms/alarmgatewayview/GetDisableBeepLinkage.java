/*
 * Sends device credentials and user ids and reads back one enable flag. build turns data into JSON
 * with Gson for the named call and a fixed third argument. The Response from createResponse fills
 * data in parseData.
 */
package com.telberen.client.api.dclouddms.alarmgatewayview;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetDisableBeepLinkage extends SaasApiRequest{
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return this.buildSaasApi("dclouddms.alarmgatewayview.GetDisableBeepLinkage", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetDisableBeepLinkage.Response();
    }

    public static class RequestData{

        //            设备id
        public String deviceId;
        /**
         * devUser and devPassword travel as plain string fields in the serialized request body,
         * next to the id fields.
         */
        public String devUser;
        public String devPassword;
        //            登录用户id
        public String authUserId;
        //            设备绑定用户id
        public String userId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // The exception is printed and not rethrown, so a failed parse shows up only as
                // data staying null on a fresh Response.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData{
        /**
         * A primitive boolean: an omitted key and an explicit false both read as false.
         */
        public boolean enable;
    }
}
