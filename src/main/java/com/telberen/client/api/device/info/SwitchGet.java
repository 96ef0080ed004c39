/*
 * Queries "device.info.SwitchGet" with deviceId, channelId and type, serialized by Gson in
 * build(), and maps the reply onto a single boolean.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SwitchGet extends SaasApiRequest {
	public static class RequestData {
		public String deviceId;
		public String channelId;
		public String type;

		public RequestData() {
			deviceId = null;
			channelId = null;
			type = null;
		}

	}

	public static class ResponseData {
		/**
		 * Gson leaves enable false when the reply has no enable key, so an absent key and false
		 * read the same.
		 */
		public boolean enable;
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			// On a parse failure only the stack trace is printed, and data stays null.
			Gson gson = new Gson();
			try {
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public RequestData data;

	public SwitchGet() {
		this.data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return super.buildSaasApi("device.info.SwitchGet", gson.toJson(data), "1905673");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
