/*
 * Sends type, enable, deviceId and channelId under the name "device.info.SwitchSet" as Gson JSON.
 * The reply is parsed only into a placeholder.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SwitchSet extends SaasApiRequest {

	public static class RequestData {
		public String type;
		/**
		 * enable is a primitive, so it is always sent, and a request built without setting it
		 * sends enable false. Null String fields are omitted.
		 */
		public boolean enable;
		public String deviceId;
		public String channelId;

		public RequestData() {
			type = null;
			enable = false;
			deviceId = null;
			channelId = null;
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

	public SwitchSet() {
		this.data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		// The JSON is produced when build() runs, so changes to data after that take effect only
		// after another build() call.
		return super.buildSaasApi("device.info.SwitchSet", gson.toJson(data), "1921469");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
