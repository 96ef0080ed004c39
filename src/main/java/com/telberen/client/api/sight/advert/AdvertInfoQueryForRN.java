/*
 * Fetches advert items filtered by a usingWhere string. build() sends the JSON form of data to
 * buildSaasApi under the "sight.advert.AdvertInfoQueryForRN" name. The Response from
 * createResponse() binds the reply to ResponseData, whose items also carry parameter and
 * usingWhere.
 */
package com.telberen.client.api.sight.advert;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
* 广告资讯列表查询
*/ 
public class AdvertInfoQueryForRN extends SaasApiRequest{
    
    @Override
	public boolean build() {   
		// Gson omits null fields by default, so an unset usingWhere gives the body {}, while
		// usingWhere = "home" gives {"usingWhere":"home"}.
		return buildSaasApi("sight.advert.AdvertInfoQueryForRN",new Gson().toJson(data),"1954240");
	}
    
    @Override
    public TelberenResponse createResponse() {
    	return new Response();
    	}
    public RequestData data = new RequestData();

    public static class ResponseData{
        /**
         * Starts empty, and stays empty rather than null when the reply lacks "item".
         */
        public List<ItemElement> item = new ArrayList<ItemElement>();

        public static class ItemElement {
        public String icon;
        public String id;
        public String name;
        public String parameter;
        public String rnInfo;
        public String type;
        public String url;
        public String usingWhere;
        }

    };

    public static class RequestData{
        public String usingWhere;

    };

    public static class Response extends SaasApiResponse {
        public ResponseData data;

		@SuppressWarnings("deprecation")
		@Override
		public void parseData(JSONObject jobj) {
        	Gson gson = new Gson();
            try {
		            // The reply is re-serialized from org.json and read by Gson; a
		            // JsonParseException is only printed, and data then keeps its earlier value,
		            // null on a new Response.
		            data = gson.fromJson(jobj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
        }
    };

}
