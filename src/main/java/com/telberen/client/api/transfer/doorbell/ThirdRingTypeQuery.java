/*
 * Queries a doorbell's third-party ring type: build() serializes deviceId plus content's chan and
 * sn with Gson for buildSaasApi, and parseData maps the reply into ringtime and type.
 * ThirldRingTypeNotify sends the same two values the other way and passes the same third argument
 * to buildSaasApi.
 */
package com.telberen.client.api.transfer.doorbell;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ThirdRingTypeQuery extends SaasApiRequest {
	public RequestData data = new RequestData();
	
	public static class Response extends SaasApiResponse {
		public ResponseData data;
		
		@Override
		public void parseData(JSONObject jsonData) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException epj) {
				epj.printStackTrace();
			}
		}
	}

	public static class ResponseData {

		public String ringtime;
		/**
		 * Stays 0 if the reply omits type, which cannot be told apart from a sent 0.
		 */
		public int type;

	}

	public static class RequestData {
		public final String url;
		public Content content;
		public RequestData() {
			url = "/device/third-ring/type/query";
			// Created in the constructor so chan and sn can be set without allocating Content.
			content = new Content();
		}

		public static class Content{
			public String chan;
			public String sn;

			public Content(){}
		}

		public String deviceId;

	}
 
	@Override
	public boolean build() {

		Gson gson = new Gson();
		String dataJson = gson.toJson(data);

		return buildSaasApi("transfer.doorbell.ThirdRingTypeQuery", dataJson, "1595113");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	

}
