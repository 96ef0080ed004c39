/*
 * Applies an operate string to a list of label ids through the "sight.attention.LabelsUpdate" API.
 * The reply data holds no useful fields, so callers learn the result only from what the base
 * response class carries.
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
* 标签操作
*/ 
public class LabelsUpdate extends SaasApiRequest{
    
    @Override
	public boolean build() {   
		// Serialized when build() runs, e.g. labelIds [5] with operate unset gives
		// {"labelIds":[5]}.
		return buildSaasApi("sight.attention.LabelsUpdate",new Gson().toJson(data),"1819379");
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
         * Initialized empty; ids are added to this list rather than replacing it.
         */
        public List<Long> labelIds = new ArrayList<Long>();

    };

    public static class Response extends SaasApiResponse {
        public ResponseData data;

		@SuppressWarnings("deprecation")
		@Override
		public void parseData(JSONObject jobj) {
        	Gson gson = new Gson();
            try {
		            // Parse errors are printed only.
		            data = gson.fromJson(jobj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
        }
    };

}
