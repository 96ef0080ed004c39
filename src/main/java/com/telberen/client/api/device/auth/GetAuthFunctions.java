/*
 * Fetches from device.auth.GetAuthFunctions a list of functions, each with a name and a remark.
 * The request has no real parameters: build sends Gson's rendering of RequestData, whose only
 * field is an int.
 */
package com.telberen.client.api.device.auth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAuthFunctions extends SaasApiRequest {
    
    public static class RequestData {
        /**
         * Because the field is a primitive, it is always serialized, so the request body is
         * {"_nouse":0} unless the value is changed.
         */
        public int _nouse;
    }
    
    public static class ResponseData {
        public static class AuthFunctionsElement {
            public String function;
            public String remark;
        }
        
        /**
         * The list is empty by default, so if the reply has no authFunctions the list is empty
         * rather than null.
         */
        public List<AuthFunctionsElement> authFunctions = new ArrayList<AuthFunctionsElement>();
    }
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        return buildSaasApi("device.auth.GetAuthFunctions", new Gson().toJson(data), "1612125");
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
