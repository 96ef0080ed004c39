/*
 * Lists labels of a given type. The caller sets data.type, build() serializes it to JSON for
 * buildSaasApi, and the Response binds the reply to a labels list with a size count. Each label
 * has an id, name, image, type and an isFollowed flag.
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
* 标签列表
*/ 
public class LabelsQuery extends SaasApiRequest{
    
    @Override
	public boolean build() {   
		// A null type is left out by Gson, giving the body {}; type = "a" gives {"type":"a"}.
		return buildSaasApi("sight.attention.LabelsQuery",new Gson().toJson(data),"1933465");
	}
    
    @Override
    public TelberenResponse createResponse() {
    	return new Response();
    	}
    public RequestData data = new RequestData();

    public static class ResponseData{
        public List<LabelsElement> labels = new ArrayList<LabelsElement>();
        /**
         * Comes from the reply as its own value; it is not computed from labels.
         */
        public int size;

        public static class LabelsElement {
        public String imgUrl;
        public boolean isFollowed;
        public long labelId;
        public String name;
        public String type;
        }

    };

    public static class RequestData{
        public String type;

    };

    public static class Response extends SaasApiResponse {
        public ResponseData data;

		@SuppressWarnings("deprecation")
		@Override
		public void parseData(JSONObject jobj) {
        	Gson gson = new Gson();
            try {
		            // JSON text from org.json is handed to Gson; a parse error is printed and data
		            // keeps its previous value.
		            data = gson.fromJson(jobj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
        }
    };

}
