/*
 * Checks follow status for a batch of targets. The caller fills data.statusInfos with ids and
 * resource types, build() serializes them for buildSaasApi, and the Response returns a matching
 * list with isFollowed set by the server. Request and response each declare their own
 * StatusInfosElement, so entries have to be copied field by field between them.
 */
package com.telberen.client.api.sight.attention;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
* 查询关注状态
*/ 
public class StatusQuery extends SaasApiRequest{
    
    @Override
	public boolean build() {   
		// Every entry's isFollowed is a primitive and is sent too, as false when unset.
		return buildSaasApi("sight.attention.StatusQuery",new Gson().toJson(data),"1819394");
	}
    
    @Override
    public TelberenResponse createResponse() {
    	return new Response();
    	}
    public RequestData data = new RequestData();

    public static class ResponseData{
        public List<StatusInfosElement> statusInfos = new ArrayList<StatusInfosElement>();

        public static class StatusInfosElement {
        public long attentId;
        public boolean isFollowed;
        public String resourceType;
        }

    };

    public static class RequestData{
        public List<StatusInfosElement> statusInfos = new ArrayList<StatusInfosElement>();

        /**
         * Has the same fields as the response element but is a separate type, so the two cannot be
         * assigned to each other.
         */
        public static class StatusInfosElement {
        public long attentId;
        public boolean isFollowed;
        public String resourceType;
        }

    };

    public static class Response extends SaasApiResponse {
        public ResponseData data;

		@SuppressWarnings("deprecation")
		@Override
		public void parseData(JSONObject jobj) {
        	Gson gson = new Gson();
            try {
		            // A JsonParseException is printed only, and data keeps its earlier value.
		            data = gson.fromJson(jobj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
        }
    };

}
