/*
 * Queries "device.info.ApSwitchGet" with deviceId, apId and type, serialized by Gson in build().
 * The reply is mapped onto a boolean enable and a String pushPeriod.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ApSwitchGet extends SaasApiRequest {
	public static class RequestData {
		public String deviceId;
		public String apId;
		public String type;

		public RequestData() {
			deviceId = null;
			apId = null;
			type = null;
		}

	}

	public static class ResponseData {
		/**
		 * If the reply lacks enable, it stays false, so a missing key cannot be told apart from
		 * false. A missing pushPeriod stays null.
		 */
		public boolean enable;
		public String pushPeriod;
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public RequestData data;

	public ApSwitchGet() {
		this.data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return super.buildSaasApi("device.info.ApSwitchGet", gson.toJson(data), "1921497");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
