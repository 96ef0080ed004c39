/*
 * Sends the "dclouduser.connect.CheckHeartBeat" call through buildSaasApi and maps the reply onto
 * a record whose single _nouse field is its only mapped key.
 */
package com.telberen.client.api.dclouduser.connect;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CheckHeartBeat extends SaasApiRequest {
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.connect.CheckHeartBeat", new Gson().toJson(data), "210707");
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {   
        /**
         * Being an int, this field is always serialized, so the body is {"_nouse":0} unless the
         * caller sets another value.
         */
        public int _nouse;
    }
    
    public static class Response extends SaasApiResponse {
        public ResponseData data;
    
        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // Keys other than _nouse are skipped, so a reply such as {"ok":true} still yields
                // a non-null data with _nouse 0.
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
