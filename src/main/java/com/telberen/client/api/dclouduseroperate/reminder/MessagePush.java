/*
 * Calls dclouduseroperate.reminder.MessagePush with a country and a type, and parses the reply
 * into a uuid and an int messageMark. build serializes data with Gson at call time, and the
 * Response from createResponse fills ResponseData in parseData.
 */
package com.telberen.client.api.dclouduseroperate.reminder;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class MessagePush extends SaasApiRequest {
    
    public static class RequestData {
        public String country;
        public String type;
    }
    
    public static class ResponseData {
        public String uuid;
        /**
         * messageMark is a primitive int, so a reply without it parses as 0, which cannot be told
         * apart from an explicit 0.
         */
        public int messageMark;
    }
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        return buildSaasApi("dclouduseroperate.reminder.MessagePush", new Gson().toJson(data), "213192");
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
