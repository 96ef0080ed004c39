/*
 * Passes content through to a device. The caller fills data with deviceId and the nested Content,
 * and build() serializes it with Gson and gives the JSON to buildSaasApi. The Response from
 * createResponse() maps the reply into a single content string. Fields must be set before build(),
 * which fixes the JSON at call time.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class TransparentTransfer extends SaasApiRequest {	
	public RequestData data = new RequestData();
	
	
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
		public String content;
	}

	public static class RequestData {
		public final String url;
		public RequestData() {
			url = "/device/transfer/channel";
			// Created here so callers can set data.content fields directly without a null check;
			// the JSON then nests as a content object that holds its own content key.
			content = new Content();
		}

		public String deviceId;
		public Content content;
		
		
		public static class Content{
			public String content;
			public String devPassword;
			public String devName;
			public String type;

			public Content(){}
		}
	}

	@Override
	public boolean build () {
		
		Gson gson = new Gson();
		String dataJson = gson.toJson(data);

		return buildSaasApi("transfer.device.TransparentTransfer", dataJson, "1839214");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
