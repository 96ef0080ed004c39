/*
 * Builds the "transfer.device.AiDetectionConfig" request and parses the reply. The caller sets
 * channelId, deviceId and the content fields, including the nested sensitivity and region values.
 * build() then serializes all of it with Gson and hands it to buildSaasApi.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AiDetectionConfig extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.device.AiDetectionConfig",new Gson().toJson(data),"1651402");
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
			content = new Content();
		}

		public final String url = "/device/ai/detection/config";

		public static class Content{

			public static class Sensitivity {
				public String human;
				public String car;
			}

			public static class Region {
				public String human;
				public String car;
				public String general;
			}
			public String mode;
			public Sensitivity sensitivity;
			public Region region;
			public String dejitter;


			/**
			 * Creating both sub-objects lets callers assign content.sensitivity.human and the like
			 * directly; with nothing set, content serializes as {"sensitivity":{},"region":{}}.
			 */
			public Content() {
				sensitivity = new Sensitivity();
				region = new Region();
			}
		}

		public String channelId;
		public Content content;
		public String deviceId;
	}
	
}
