/*
 * Fetches a list of advert items. Callers set the public data field, then build() turns it into
 * JSON and passes it to buildSaasApi with the API name and a fixed string, returning that call's
 * boolean. createResponse() supplies the Response whose parseData fills ResponseData from the
 * reply.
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
public class AdvertInfoQuery extends SaasApiRequest{
    
    @Override
	public boolean build() {   
		// data is serialized at the moment build() runs, so it must be set beforehand; with
		// nothing set, Gson writes {"_nouse":0}.
		return buildSaasApi("sight.advert.AdvertInfoQuery",new Gson().toJson(data),"1879758");
	}
    
    @Override
    public TelberenResponse createResponse() {
    	return new Response();
    	}
    public RequestData data = new RequestData();

    public static class ResponseData{
        /**
         * If the reply has no "item" key, Gson leaves this empty list in place instead of null.
         */
        public List<ItemElement> item = new ArrayList<ItemElement>();

        public static class ItemElement {
        public String icon;
        public String id;
        public String name;
        public String rnInfo;
        public String type;
        public String url;
        }

    };

    public static class RequestData{
        public int _nouse;

    };

    public static class Response extends SaasApiResponse {
        public ResponseData data;

		@SuppressWarnings("deprecation")
		@Override
		public void parseData(JSONObject jobj) {
        	Gson gson = new Gson();
            try {
		            // The org.json object is turned back into text so Gson can bind it; on a
		            // JsonParseException only the trace is printed and data keeps its prior value,
		            // null on a fresh Response.
		            data = gson.fromJson(jobj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
        }
    };

}
