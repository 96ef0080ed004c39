/*
 * Looks up a company by id through dclouduser.share.GetCompanyInfo. The caller sets
 * data.companyId, build serializes it with Gson, and the Response from createResponse parses the
 * returned email, id and name into ResponseData.
 */
package com.telberen.client.api.dclouduser.share;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetCompanyInfo extends SaasApiRequest {
    
    public static class RequestData {
        public String companyId;
    }
    
    /**
     * All three fields are strings, so any field the reply omits stays null after parsing.
     */
    public static class ResponseData {
        public String companyEmail;
        public String companyId;
        public String companyName;
    }
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.share.GetCompanyInfo", new Gson().toJson(data), "210707");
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
