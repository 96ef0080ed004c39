/*
 * Queries how a single device is shared via dclouduser.share.GetDeviceSharedInfo. Only deviceCode
 * is sent, and the reply reports the owner account, the share counts and one entry per share.
 * build serializes data with Gson at call time, and parseData maps the returned object onto
 * ResponseData.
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

public class GetDeviceSharedInfo extends SaasApiRequest {
    
    public static class RequestData {
        public String deviceCode;
    }
    
    public static class ResponseData {
        /**
         * The counts arrive as strings, so any arithmetic on them needs parsing first, and a
         * missing count stays null rather than 0.
         */
        public String leftShareCount;
        public String ownerAccount;
        public String allowShareCount;
        public String shareCount;
        public static class ShareInfoListElement {
            public String account;
            public String functions;
            public String shareType;
            public String status;
            public String companyId;
            public String reason;
            public String shareTime;
            public String accountStatus;
            public String userId;
            public String date;
            public String companyName;
        }
        
        /**
         * The list starts empty, so a reply without shareInfoList still gives an iterable list
         * after parsing.
         */
        public List<ShareInfoListElement> shareInfoList = new ArrayList<ShareInfoListElement>();
    }
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.share.GetDeviceSharedInfo", new Gson().toJson(data), "210707");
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
