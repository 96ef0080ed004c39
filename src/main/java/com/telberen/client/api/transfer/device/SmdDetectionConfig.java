/*
 * Sets the human sensitivity for one device channel. The caller fills chan and sensitivity.human,
 * and build() serializes them under transfer.device.SmdDetectionConfig. The reply maps to a
 * ResponseData that holds only _nouse.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SmdDetectionConfig extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/smd/detection/config";
		public String deviceId;
		public Content  content = new Content();
		
		public static class Content {
			/**
			 * chan is an int here, whereas the NVM and record classes use a String chan. Gson
			 * writes it as a JSON number, 0 when unset.
			 */
			public int chan;
			/**
			 * Preset, so the JSON always contains "sensitivity":{...}, and it holds "human" only
			 * once human is non-null.
			 */
			public Sensitivity sensitivity = new Sensitivity();
			
			public static class Sensitivity {
				public String human;
			}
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
		return this.buildSaasApi("transfer.device.SmdDetectionConfig",
				content, "1687227");
	}
}
