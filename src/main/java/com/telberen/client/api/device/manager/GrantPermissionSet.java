/*
 * Turns one permission type on or off for a device through device.manager.GrantPermissionSet. The
 * caller fills data, and build serializes it with Gson into the payload passed to buildSaasApi.
 * The Response from createResponse binds the reply to ResponseData.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

// 设备共享-启用指定权限
public class GrantPermissionSet extends SaasApiRequest {

	public RequestData data = new RequestData();
	
	@Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.GrantPermissionSet",gson.toJson(this.data),"1748767");
    }
	
	@Override
    public TelberenResponse createResponse() {
        return new Response();
    }
	
	public static class RequestData {
		public String deviceId;
		public String type;
		/**
		 * A primitive, so it is always serialized: leaving it unset sends false rather than
		 * omitting the key.
		 */
		public boolean isEnabled;
	}

	public static class ResponseData {
		public int _nouse;
	}

	public static class Response extends SaasApiResponse {
		
		public ResponseData data;

        /**
         * A JsonParseException is printed and swallowed, so callers see data as null rather than
         * an exception.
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
