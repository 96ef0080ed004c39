/*
 * Sends a door ID and a list of bell IDs under the name "device.doorbell.LinkageSet". The caller
 * fills the public data field, and build() serializes it with Gson and passes it to buildSaasApi.
 * createResponse() supplies a Response whose parseData maps the reply onto a placeholder
 * ResponseData.
 */
package com.telberen.client.api.device.doorbell;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LinkageSet extends SaasApiRequest{
    public static class RequestData {
        public String doorId;
        public List<String> bellIds;
        
        public RequestData() {
            doorId = null;
            bellIds = new ArrayList<>();
        }
    }
    
    public static class ResponseData {
        /**
         * This is only a target for Gson, which ignores any reply keys other than _nouse, so the
         * reply's content is dropped.
         */
        public int _nouse;
    }
    
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        Gson gson = new Gson();
        // Gson omits null fields by default, so a doorId left null is absent from the JSON, while
        // the empty bellIds list is sent as [].
        return super.buildSaasApi("device.doorbell.LinkageSet",
                gson.toJson(data), "1914992");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
