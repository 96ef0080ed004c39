/*
 * Pages through resources using a start offset and a count. build() serializes data for
 * buildSaasApi. The Response binds the reply to an item list and a size. Every item field, counts
 * included, is declared as a String, so numbers arrive as text and must be parsed by the caller
 * before arithmetic.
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
* 资源列表查询
*/ 
public class ResourceQuery extends SaasApiRequest{
    
    @Override
	public boolean build() {   
		// count and start are primitives, so both are always sent, with 0 for any left unset.
		return buildSaasApi("sight.attention.ResourceQuery",new Gson().toJson(data),"1842387");
	}
    
    @Override
    public TelberenResponse createResponse() {
    	return new Response();
    	}
    public RequestData data = new RequestData();

    public static class ResponseData{
        public List<ItemElement> item = new ArrayList<ItemElement>();
        /**
         * Taken from the reply as is, not recomputed from item.
         */
        public int size;

        public static class ItemElement {
        /**
         * Gson reads a JSON number into a String field as its text, so 12 arrives as "12".
         */
        public String browseCount;
        public String h5Url;
        public String imgUrl;
        public String prizeCount;
        public String resourceId;
        public String resourceIntro;
        public String resourceType;
        public String riserImgUrl;
        public String title;
        }

    };

    public static class RequestData{
        public int count;
        public long start;

    };

    public static class Response extends SaasApiResponse {
        public ResponseData data;

		@SuppressWarnings("deprecation")
		@Override
		public void parseData(JSONObject jobj) {
        	Gson gson = new Gson();
            try {
		            // A JsonParseException is printed and swallowed, leaving data null on a fresh
		            // Response.
		            data = gson.fromJson(jobj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
        }
    };

}
