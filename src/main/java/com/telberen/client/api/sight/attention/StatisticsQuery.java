/*
 * Fetches follow and follower counts for one user id. build() sends queryUserId as JSON through
 * buildSaasApi, and the Response binds the reply to two counts and a loginUserSelf flag.
 */
package com.telberen.client.api.sight.attention;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
* 获取用户的关注与粉丝数
*/ 
public class StatisticsQuery extends SaasApiRequest{
    
    @Override
	public boolean build() {   
		// queryUserId is a primitive, so it is always written, as 0 if never set.
		return buildSaasApi("sight.attention.StatisticsQuery",new Gson().toJson(data),"1827952");
	}
    
    @Override
    public TelberenResponse createResponse() {
    	return new Response();
    	}
    public RequestData data = new RequestData();

    public static class ResponseData{
        /**
         * Any count or flag absent from the reply keeps its Java default, 0 or false.
         */
        public int followersSize;
        public int followsSize;
        public boolean loginUserSelf;

    };

    public static class RequestData{
        public long queryUserId;

    };

    public static class Response extends SaasApiResponse {
        public ResponseData data;

		@SuppressWarnings("deprecation")
		@Override
		public void parseData(JSONObject jobj) {
        	Gson gson = new Gson();
            try {
		            // Failures are only printed; data then stays null on a new Response.
		            data = gson.fromJson(jobj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
        }
    };

}
