/*
 * Builds the "transfer.device.Active" request for a device and parses the reply. build()
 * serializes data with Gson, so the JSON carries url, deviceId if set, and a content object
 * holding chan if set.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class Active extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.device.Active",new Gson().toJson(data),"1860068");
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
		/**
		 * Reads 0 unless the reply carries a _nouse key.
		 */
		public int _nouse;
	}

	public static class  RequestData{

		public RequestData(){
			// Created here so content always serializes, as {} when chan is unset, instead of
			// being dropped as null.
			content = new Content();
		}

		public final String url = "/device/active";

		public static class Content{
			public String chan;
		}

		public Content content;
		public String deviceId;
	}
	
}
