/*
 * Sends storage card identification in the StorageCidInfoGet layout, without peRemain and with
 * time and localTime added. Its url starts with /event/ rather than /device/. build() serializes
 * data at call time under transfer.device.StorageCidInfoSet.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class StorageCidInfoSet extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/event/storage/cidinfo";
		public String deviceId;
		public Content  content = new Content();
		
		public static class Content {
			/**
			 * The int fields are always serialized, as 0 when unset, so a field left unfilled is
			 * sent as 0 rather than left out.
			 */
			public int productSerialNum;
			public String productName;
			public int productRevision;
			public String oemID;
			public ManufacDate manufacDate = new ManufacDate();
			public int manufacID;
			public long totalBytes;
			public int peMax;
			/**
			 * time and localTime are Strings sent as given. This class never fills them, so each
			 * is left out while it is null.
			 */
			public String time;
			public String localTime;
			
			public static class ManufacDate {
				public int month;
				public int year;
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
		return this.buildSaasApi("transfer.device.StorageCidInfoSet",
				content, "1876260");
	}
}
