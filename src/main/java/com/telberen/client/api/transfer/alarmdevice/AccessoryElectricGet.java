/*
 * Requests the "transfer.alarmdevice.AccessoryElectricGet" API for one accessory of a device and
 * parses the reply into ResponseData. build() sends RequestData, whose JSON holds url plus
 * whichever of accessoryId and deviceId are set.
 */
package com.telberen.client.api.transfer.alarmdevice;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AccessoryElectricGet extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.alarmdevice.AccessoryElectricGet",new Gson().toJson(data),"1771352");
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
		
		public ResponseData data;
	}
	
	public static class  ResponseData{
		public String elecMode;
		public String elecType;
		/**
		 * A primitive, so it reads 0 when the reply omits it, which cannot be told apart from a
		 * reported value of 0.
		 */
		public int electric;
	}
	
	
	public static class  RequestData{
		public final String url = "/device/alarmdevice/electric/";
		public String accessoryId;
		public String deviceId;
	}
	
}
