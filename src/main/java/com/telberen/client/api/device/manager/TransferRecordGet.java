/*
 * Looks up a device's transfer record through device.manager.TransferRecordGet. build serializes
 * the single deviceId into the JSON for buildSaasApi. parseData binds the reply to one account and
 * one time, both kept as raw strings.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

// 获取设备转让记录
public class TransferRecordGet extends SaasApiRequest {

	public RequestData data = new RequestData();
	
	@Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.TransferRecordGet",gson.toJson(this.data),"1597821");
    }
	
	@Override
    public TelberenResponse createResponse() {
        return new Response();
    }
	
	public static class RequestData {
		
		public String deviceId;
	}
	
	public static class ResponseData {

		public String account;
		/**
		 * A string exactly as sent, and nothing here parses it as a date or time.
		 */
		public String time;
	}
	
	public static class Response extends SaasApiResponse {
		
		public ResponseData data;

        /**
         * On a JsonParseException the trace is printed and data stays null.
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
