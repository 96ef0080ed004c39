/*
 * Reads storage card identification from a device, including product fields, manufacturer ID,
 * manufacturing date and capacity. The request carries only url and deviceId. Gson fills
 * ResponseData field by field, and any field whose key is missing keeps its default.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class StorageCidInfoGet extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/storage/cidinfo";
		public String deviceId;
	}

	public static class ResponseData {
		public int productSerialNum;
		public String productName;
		public int productRevision;
		public String oemID;
		/**
		 * Read from a nested {month, year} object. Both are int, so each is 0 when absent.
		 */
		public ManufacDate manufacDate = new ManufacDate();
		/**
		 * peRemain is a String while peMax is an int, so Gson reads each by its own field type.
		 */
		public String peRemain;
		public int manufacID;
		/**
		 * long, so byte counts above 2147483647 fit.
		 */
		public long totalBytes;
		public int peMax;
		
		public static class ManufacDate {
			public int month;
			public int year;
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
		return this.buildSaasApi("transfer.device.StorageCidInfoGet",
				content, "1884010");
	}
}
