/*
 * Reads recordTime and the integer list maxTimeArray for one device channel. The request goes out
 * with the continue/query path under the API name transfer.device.RecordContinueGet, and the
 * Response from createResponse parses the reply.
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

public class RecordContinueGet extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/record/continue/query";
		public String deviceId;
		public Content  content = new Content();
		
		public static class Content {
			public String sn;
			public String chan;
		}
	}

	public static class ResponseData {
		/**
		 * Elements are boxed Integer because Java generics cannot hold int. Gson adds one element
		 * per JSON number, in reply order, and the list stays empty when the key is missing.
		 */
		public List<Integer> maxTimeArray = new ArrayList<Integer>();
		/**
		 * Stays 0 when the reply lacks this key.
		 */
		public int recordTime;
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
		return this.buildSaasApi("transfer.device.RecordContinueGet", content,
				"1730643");
	}
}
