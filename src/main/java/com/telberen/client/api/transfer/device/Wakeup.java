/*
 * Sends a wakeup to a device channel: build() serializes data (deviceId and content.chan) with
 * Gson into the JSON passed to buildSaasApi, and createResponse() returns a Response whose
 * parseData maps the reply into ResponseData.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设备唤醒
 * URL: /device/wakeup
 */
public class Wakeup extends SaasApiRequest {
	public RequestData data = new RequestData();
	
	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonData) {
			Gson gson = new Gson();
			try {
				// A JsonParseException is only printed, which leaves data null on a fresh
				// Response, so callers must null-check it.
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException epj) {
				epj.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		/**
		 * Holds no reply content; any keys the reply carries are ignored by Gson.
		 */
		public int _nouse;
	}

	public static class RequestData {
		public final String url;
		public RequestData() {
			url = "/device/wakeup";
			content = new Content();
		}

		public String deviceId;
		public Content content;
		
		
		public static class Content{
			public String chan;

			public Content(){}
		}
	}
	
	@Override
	public boolean build() {
		
		Gson gson = new Gson();
		String dataJson = gson.toJson(data);

		return buildSaasApi("transfer.device.Wakeup", dataJson, "1812092");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
