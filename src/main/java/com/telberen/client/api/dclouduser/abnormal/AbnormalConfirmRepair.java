/*
 * Request object for the "dclouduser.abnormal.AbnormalConfirmRepair" call: the caller fills data,
 * build() turns it into JSON and hands it to buildSaasApi, and createResponse() supplies the
 * Response whose parseData maps the returned JSON back with Gson.
 */
package com.telberen.client.api.dclouduser.abnormal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AbnormalConfirmRepair extends SaasApiRequest {
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        // Gson leaves out null fields, so any of id, userAccount or userName not set is absent
        // from the JSON rather than sent as null.
        return buildSaasApi("dclouduser.abnormal.AbnormalConfirmRepair", new Gson().toJson(data), "210707");
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {   
        public String id;
        public String userAccount;
        public String userName;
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
        public int _nouse;
    }
}
