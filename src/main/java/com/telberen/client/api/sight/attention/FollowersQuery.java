/*
 * Pages through the followers of one user. The caller fills userId, start and pageSize in data
 * before build(), which serializes them for buildSaasApi. The reply is bound to a follower list
 * plus a total count. Each follower carries two flags, followFlag and followedFlag, kept as
 * separate booleans.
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
* 获取粉丝列表
*/ 
public class FollowersQuery extends SaasApiRequest{
    
    @Override
	public boolean build() {   
		// All three request fields are primitives, so Gson always writes them, as 0 when unset,
		// e.g. {"pageSize":0,"start":0,"userId":0} in some field order.
		return buildSaasApi("sight.attention.FollowersQuery",new Gson().toJson(data),"1942412");
	}
    
    @Override
    public TelberenResponse createResponse() {
    	return new Response();
    	}
    public RequestData data = new RequestData();

    public static class ResponseData{
        public List<FollowersElement> followers = new ArrayList<FollowersElement>();
        /**
         * Read independently of followers; nothing here checks it against followers.size().
         */
        public long total;

        public static class FollowersElement {
        public String avatarUrl;
        public boolean followFlag;
        public boolean followedFlag;
        public String name;
        public long userId;
        }

    };

    public static class RequestData{
        public int pageSize;
        public long start;
        public long userId;

    };

    public static class Response extends SaasApiResponse {
        public ResponseData data;

		@SuppressWarnings("deprecation")
		@Override
		public void parseData(JSONObject jobj) {
        	Gson gson = new Gson();
            try {
		            // A JsonParseException is caught and printed only, so callers must handle data
		            // being null after a failed parse.
		            data = gson.fromJson(jobj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
        }
    };

}
