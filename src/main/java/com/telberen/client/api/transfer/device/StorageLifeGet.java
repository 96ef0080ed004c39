/*
 * Queries a device's storage life: build() turns the public data object into JSON with Gson and
 * hands it to buildSaasApi, and createResponse() supplies the Response whose parseData fills
 * ResponseData from the reply. Set data.deviceId before build(), because the JSON is taken at that
 * moment.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class StorageLifeGet extends SaasApiRequest {
	public RequestData  data = new RequestData();
	
	public static class RequestData {
		public final String url;

		public RequestData() {
			// Gson serializes final fields, so this path is sent inside the JSON along with
			// deviceId.
			url = "/device/storage/life/query";
		}

		public String deviceId;
	}


	@Override
	public boolean build() {
		
		Gson gson = new Gson();
		String dataJson = gson.toJson(data);

		return buildSaasApi("transfer.device.StorageLifeGet", dataJson, "1651402");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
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
		/**
		 * Stays 0 when the reply has no percent key, so 0 and absent look the same.
		 */
		public int percent;
		public String sn;
		public String chan;
	}
}
