/*
 * Requests the "transfer.alarmdevice.TransferGetApEelectric" API and parses the reply into
 * ResponseData. Its request and reply shapes, url and numeric string match AccessoryElectricGet in
 * this package; only the API name given to buildSaasApi differs.
 */
package com.telberen.client.api.transfer.alarmdevice;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class TransferGetApEelectric extends SaasApiRequest {
	

	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.alarmdevice.TransferGetApEelectric",new Gson().toJson(data),"1771352");
	}
	
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends SaasApiResponse{
		

		@Override
		public void parseData(JSONObject jsonObject) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jsonObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Null until parseData runs, and still null if the reply text fails to parse.
		 */
		public ResponseData data;
	}
	
	public static class  ResponseData{
		public String elecMode;
		public String elecType;
		/**
		 * Stays 0 when the reply has no electric key.
		 */
		public int electric;
	}
	
	
	public static class  RequestData{
		public final String url = "/device/alarmdevice/electric/";
		public String accessoryId;
		public String deviceId;
	}
	
}
