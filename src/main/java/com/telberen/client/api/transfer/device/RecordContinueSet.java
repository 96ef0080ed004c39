/*
 * Writes recordTime for one device channel, the value that RecordContinueGet reads back. build()
 * serializes data at call time and passes it with transfer.device.RecordContinueSet. The reply is
 * mapped to a ResponseData holding only _nouse.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class RecordContinueSet extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/record/continue/config";
		public String deviceId;
		public Content  content = new Content();
		
		public static class Content {
			public String sn;
			public String chan;
			/**
			 * As an int this is always serialized, as 0 if never set. The String fields sn and
			 * chan are dropped by Gson while they are null.
			 */
			public int recordTime;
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
		return this.buildSaasApi("transfer.device.RecordContinueSet", content,
				"1732066");
	}
}
