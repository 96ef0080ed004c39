/*
 * Sets the enable value for one serviceType on a device. It is the write counterpart of QueryUPnP,
 * whose request sends serviceType alone. build() serializes data at call time under
 * transfer.device.SetUPnP.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetUPnP extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/UPnP/enable";
		public String deviceId;
		public Content  content = new Content();
		
		public static class Content {
			/**
			 * enable is a String, not a boolean, so it is sent exactly as given, and the key is
			 * left out while it is null.
			 */
			public String enable;
			public String serviceType;
		}
	}

	public static class ResponseData {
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
		return this.buildSaasApi("transfer.device.SetUPnP", content,
				"1835584");
	}
}
