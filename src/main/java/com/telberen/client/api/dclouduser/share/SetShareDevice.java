/*
 * Sends a device-share request with eight string fields to dclouduser.share.SetShareDevice and
 * reads back a userId. Unlike the other share requests here, it passes a different fixed string as
 * the third argument to buildSaasApi.
 */
package com.telberen.client.api.dclouduser.share;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetShareDevice extends SaasApiRequest {
    
    public static class RequestData {
        public String operateType;
        public String deviceCode;
        public String account;
        public String functions;
        public String endTime;
        /**
         * deviceName and devName are separate JSON keys, so setting one does not fill the other.
         */
        public String deviceName;
        public String devName;
        public String devPassword;
    }
    
    public static class ResponseData {
        /**
         * userId stays null if the reply has no userId or the payload fails to parse.
         */
        public String userId;
    }
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.share.SetShareDevice", new Gson().toJson(data), "211156");
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
    
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        
        @Override
        public void parseData(JSONObject theData) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(theData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
