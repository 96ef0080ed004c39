/*
 * Queries a device's UPnP state for one serviceType. The reply's enable flag, outer and inner
 * addresses, ports, protocol and IP are mapped into ResponseData.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class QueryUPnP extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/UPnP/query";
		public String deviceId;
		public Content  content = new Content();
		
		public static class Content {
			public String serviceType;
		}
	}

	public static class ResponseData {
		public String enable;
		public String outerAddress;
		public String innerAddress;
		/**
		 * The ports are int, so a reply that omits either key leaves 0, which cannot be told apart
		 * from a real port value of 0.
		 */
		public int outerPort;
		public int innerPort;
		public String protocol;
		public String serviceType;
		/**
		 * Gson matches JSON keys to field names exactly, so this reads the key "IP" in upper case,
		 * not "ip".
		 */
		public String IP;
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
		return this.buildSaasApi("transfer.device.QueryUPnP", content,
				"1837726");
	}
}
