/*
 * Binds a scanned Bluetooth device to the user through device.manager.UserBluetoothDeviceBind. The
 * caller fills RequestData with the device's identity, coordinates and tokens, and build
 * serializes it for buildSaasApi. The Response then binds the reply's account and bind status.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

// 绑定扫描到的蓝牙设备
public class UserBluetoothDeviceBind extends SaasApiRequest {

		
	public RequestData data = new RequestData();
	
	@Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.UserBluetoothDeviceBind",gson.toJson(this.data),"1627098");
    }
	
	@Override
    public TelberenResponse createResponse() {
        return new Response();
    }
	public static class RequestData {

		public String deviceModel;
		public String deviceId;
		/**
		 * Coordinates are strings, so they go out as JSON strings in whatever format the caller
		 * writes.
		 */
		public String latitude;
		public String name;
		public String longitude;
		public String uuid;
		public String deviceToken;
	}
	
	public static class ResponseData {

		public String userAccount;
		/**
		 * Kept as a string, and its values are not interpreted here.
		 */
		public String bindStatus;
	}
	public static class Response extends SaasApiResponse {

		public ResponseData data;

        /**
         * Binding errors are printed, which leaves data null.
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
