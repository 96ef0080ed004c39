/*
 * Sends the "dclouduser.abnormal.AbnormalScore" call with an id, user fields and an appraise
 * value; build() serializes data with Gson into buildSaasApi, and Response reads back a reply
 * whose only mapped key is _nouse.
 */
package com.telberen.client.api.dclouduser.abnormal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AbnormalScore extends SaasApiRequest {
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.abnormal.AbnormalScore", new Gson().toJson(data), "210707");
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {   
        public String id;
        public String userAccount;
        public String userName;
        public String appraise;
    }
    
    public static class Response extends SaasApiResponse {
        public ResponseData data;
    
        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Any other keys in the reply are ignored, so a non-null data only shows that Gson parsed
         * the reply without a JsonParseException.
         */
        public int _nouse;
    }
}
