/*
 * Sends a share-removal request to dclouduser.share.DeleteShareDevice built from six string
 * fields. build serializes data with Gson when called, so any field still null is absent from the
 * JSON. ResponseData holds only a single int, which parseData fills through Gson.
 */
package com.telberen.client.api.dclouduser.share;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeleteShareDevice extends SaasApiRequest {
    
    public static class RequestData {
        public String operateType;
        public String deviceCode;
        public String account;
        public String functions;
        public String accountType;
        public String reason;
    }
    
    public static class ResponseData {
        public int _nouse;
    }
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.share.DeleteShareDevice", new Gson().toJson(data), "210707");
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
                // On a JsonParseException, the stack trace is printed and data keeps its prior
                // value, which is null for a new Response, so callers should check it before use.
                data = gson.fromJson(theData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
