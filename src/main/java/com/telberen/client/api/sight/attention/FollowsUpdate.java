/*
 * Sends an operate string with a list of user ids to the "sight.attention.FollowsUpdate" API. The
 * reply's ResponseData has no meaningful fields, so the outcome is only what the base response
 * class exposes.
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
* 关注取关
*/ 
public class FollowsUpdate extends SaasApiRequest{
    
    @Override
	public boolean build() {   
		// Gson skips a null operate but writes the list, so userIds [1, 2] with no operate gives
		// {"userIds":[1,2]}.
		return buildSaasApi("sight.attention.FollowsUpdate",new Gson().toJson(data),"1819984");
	}
    
    @Override
    public TelberenResponse createResponse() {
    	return new Response();
    	}
    public RequestData data = new RequestData();

    public static class ResponseData{
        public int _nouse;

    };

    public static class RequestData{
        public String operate;
        /**
         * Starts empty, so callers add ids directly; an empty list is sent as [].
         */
        public List<Long> userIds = new ArrayList<Long>();

    };

    public static class Response extends SaasApiResponse {
        public ResponseData data;

		@SuppressWarnings("deprecation")
		@Override
		public void parseData(JSONObject jobj) {
        	Gson gson = new Gson();
            try {
		            // Any JsonParseException is printed and not rethrown.
		            data = gson.fromJson(jobj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
        }
    };

}
