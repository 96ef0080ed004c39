/*
 * Reads a device's storage totals, type, media name, media list and an error code. The request
 * carries only url and deviceId. The Response from createResponse maps the reply onto
 * ResponseData, including the nested desc object.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StorageCapacityGet extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/storage/capacity";
		public String deviceId;
	}

	public static class ResponseData {
		/**
		 * Held as long, so sizes above the int limit of 2147483647 parse without overflow; for
		 * example 64 GiB is 68719476736 bytes.
		 */
		public long totalBytes;
		public long usedBytes;
		public String type;
		/**
		 * Preset, so after a successful parse desc is non-null even when the reply lacks it, and
		 * errorCode then stays null.
		 */
		public Desc desc = new Desc();
		public String media;
		public List<String> mediaList = new ArrayList<String>();
		
		public static class Desc {
			public String errorCode;
		}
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
		return this.buildSaasApi("transfer.device.StorageCapacityGet",
				content, "1811945");
	}
}
