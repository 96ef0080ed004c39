/*
 * Sends deviceId, apId, type, enable and pushPeriod under the name "device.info.ApSwitchSet" as
 * Gson JSON. The reply is parsed only into a placeholder.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ApSwitchSet extends SaasApiRequest {

	public static class RequestData {
		public String deviceId;
		public String apId;
		public String type;
		/**
		 * Here enable and pushPeriod are Strings, unlike the boolean enable that ApSwitchGet reads
		 * back, so they go out as JSON strings. Any field left null is omitted from the request.
		 */
		public String enable;
		public String pushPeriod;

		public RequestData() {
			deviceId = null;
			apId = null;
			type = null;
			enable = null;
			pushPeriod = null;
		}
	}

	public static class ResponseData {
		public int _nouse;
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

	public ApSwitchSet() {
		this.data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return super.buildSaasApi("device.info.ApSwitchSet", gson.toJson(data), "1935015");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
