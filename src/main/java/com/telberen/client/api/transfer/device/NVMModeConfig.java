/*
 * Sends a mode value for one device channel. The caller fills data, then build() turns the whole
 * RequestData tree into JSON and hands it to the inherited buildSaasApi under the name
 * transfer.device.NVMModeConfig. The Response that createResponse returns maps the reply onto
 * ResponseData.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class NVMModeConfig extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		/**
		 * Gson writes final instance fields, so this path is part of the JSON body along with
		 * deviceId and content.
		 */
		public final String url = "/device/NVM/mode/config";
		public String deviceId;
		public Content  content = new Content();
		
		public static class Content {
			public String sn;
			public String chan;
			public String mode;
		}
	}

	public static class ResponseData {
		/**
		 * This is the only field that is read back; Gson ignores every other key, so it stays 0
		 * unless the reply contains it.
		 */
		public int _nouse;
		
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;
		
		@Override
		public void parseData(JSONObject joData) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(joData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		String content = gson.toJson(data);
		return this.buildSaasApi("transfer.device.NVMModeConfig", content,
				"1583509");
	}
}
