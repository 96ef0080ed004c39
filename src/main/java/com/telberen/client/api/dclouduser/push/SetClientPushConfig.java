/*
 * Sends a push configuration to the dclouduser.push.SetClientPushConfig service. The caller fills
 * the public data fields, and build serializes them with Gson and passes the JSON to the inherited
 * buildSaasApi with the method name and a fixed string. createResponse supplies a Response whose
 * parseData reads the reply into ResponseData. Fields must be set before build, because the JSON
 * is produced at that moment.
 */
package com.telberen.client.api.dclouduser.push;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetClientPushConfig extends SaasApiRequest {
    
    public static class RequestData {
        public String action;
        /**
         * userName is a long, not a string, so if left unset it is still sent as 0, while unset
         * String fields are left out of Gson's output; timezoneOffset behaves the same way.
         */
        public long userName;
        public String sound;
        public String appKey;
        public String systemPushType;
        public String clientPushId;
        public int timezoneOffset;
        public String language;
        public String timeFormat;
    }
    
    public static class ResponseData {
        public int _nouse;
    }
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.push.SetClientPushConfig", new Gson().toJson(data), "210707");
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
