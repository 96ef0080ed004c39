/*
 * Sends a batch of shared devices to dclouduser.share.ConfirmForShareDevices, together with a
 * company email, a reason and a boolean operation type. The reply splits devices into a success
 * list of codes and a fail list that adds an error code and reason. build turns data into JSON
 * with Gson at call time, and Response.parseData maps the returned object onto ResponseData.
 */
package com.telberen.client.api.dclouduser.share;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConfirmForShareDevices extends SaasApiRequest {
    
    public static class RequestData {
        public String companyEmail;
        public String reason;
        /**
         * Being a boolean primitive, operateType is always serialized, as false when the caller
         * never sets it.
         */
        public boolean operateType;
        
        public static class DeviceListElement {
            public String deviceCode;
            public String ownerId;
            public String functions;
        }
        
        /**
         * The list starts empty so callers can add elements directly, and an empty list is sent as
         * [] rather than omitted.
         */
        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();
    }
    
    public static class ResponseData {
        public static class SuccessListElement {
            public String deviceCode;
        }
        
        /**
         * If the reply omits either list, the field keeps its empty initial list, because Gson
         * builds ResponseData through its no-argument constructor before filling fields.
         */
        public List<SuccessListElement> successList = new ArrayList<SuccessListElement>();
        
        public static class FailListElement {
            public String deviceCode;
            public String errCode;
            public String reason;
        }
        
        public List<FailListElement> failList = new ArrayList<FailListElement>();
    }
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.share.ConfirmForShareDevices", new Gson().toJson(data), "210707");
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
