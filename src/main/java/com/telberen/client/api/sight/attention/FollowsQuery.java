/*
 * Pages through the accounts the current request follows, using only start and pageSize. build()
 * serializes data for buildSaasApi. The Response binds the reply to a follows list and a total.
 * Unlike the follower query, no userId is sent and each entry holds only followedFlag.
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
* 获取我的关注
*/ 
public class FollowsQuery extends SaasApiRequest{
    
    @Override
	public boolean build() {   
		// Both fields are primitives and always sent, so an untouched request goes out as start 0
		// and pageSize 0.
		return buildSaasApi("sight.attention.FollowsQuery",new Gson().toJson(data),"1942412");
	}
    
    @Override
    public TelberenResponse createResponse() {
    	return new Response();
    	}
    public RequestData data = new RequestData();

    public static class ResponseData{
        public List<FollowsElement> follows = new ArrayList<FollowsElement>();
        /**
         * Parsed separately from the list; it is not derived from follows.size().
         */
        public long total;

        public static class FollowsElement {
        public String avatarUrl;
        public boolean followedFlag;
        public String name;
        public long userId;
        }

    };

    public static class RequestData{
        public int pageSize;
        public long start;

    };

    public static class Response extends SaasApiResponse {
        public ResponseData data;

		@SuppressWarnings("deprecation")
		@Override
		public void parseData(JSONObject jobj) {
        	Gson gson = new Gson();
            try {
		            // Parse failures are printed and swallowed; data then stays as it was, null on
		            // a fresh Response.
		            data = gson.fromJson(jobj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
        }
    };

}
