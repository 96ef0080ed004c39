/*
 * Cancels sharing of a device through device.manager.UserDeviceCancel. build serializes the six
 * string fields of data into the buildSaasApi payload, dropping any that are still null. The reply
 * is bound to ResponseData through parseData.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

// 设备取消分享
public class UserDeviceCancel extends SaasApiRequest {

	
	public RequestData data = new RequestData();

	@Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.UserDeviceCancel",gson.toJson(this.data),"1845355");
    }
	
	@Override
    public TelberenResponse createResponse() {
        return new Response();
    }
	public static class RequestData {

		public String deviceId;
		public String type;
		public String validCode;
		public String account;
		/**
		 * Both delete flags are strings, not booleans, and are left out of the JSON entirely when
		 * null.
		 */
		public String deleteCloudRecords;
		public String deleteCloudAlarms;
	}
	
	public static class ResponseData {
		
		public int _nouse;
	}
	
	public static class Response extends SaasApiResponse {

		
		public ResponseData data;

        /**
         * A JsonParseException is printed and not passed on, so data stays null.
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
