/*
 * Asks whether one permission type is enabled on a device through
 * device.manager.GrantPermissionGet. build serializes the public data object to JSON for
 * buildSaasApi, and createResponse gives the Response that parses the reply into a single boolean
 * flag.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

// 设备共享—查询指定权限是否启用
public class GrantPermissionGet extends SaasApiRequest{

	
	public RequestData data = new RequestData();
	
	
	@Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.GrantPermissionGet",gson.toJson(this.data),"1748767");
    }
	
	@Override
    public TelberenResponse createResponse() {
        return new Response();
    }

	/**
	 * Both fields are strings, and any left null are dropped from the JSON under Gson's default
	 * settings.
	 */
	public static class RequestData {
		public String deviceId;
		public String type;
	}
	
	
	
	public static class ResponseData {
		/**
		 * Stays false when the reply has no isEnabled key, because Gson keeps the Java default for
		 * missing keys.
		 */
		public boolean isEnabled;
	}
	
	public static class Response extends SaasApiResponse {
		public ResponseData data;
        /**
         * If binding fails, data stays null rather than holding a false flag, so check data before
         * reading it.
         */
        @Override
        public void parseData(JSONObject jData) {
        	Gson gson = new Gson();
		    try {
				data = gson.fromJson(jData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
}
