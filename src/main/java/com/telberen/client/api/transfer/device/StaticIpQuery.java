/*
 * Asks a device for its static address entries. It sends a list of type strings and reads back an
 * ips list in the same shape that StaticIpConfig sends. build() serializes data under
 * transfer.device.StaticIpQuery.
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

public class StaticIpQuery extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/staticip/query";
		public String deviceId;
		public Content  content = new Content();
		
		public static class Content {
			/**
			 * Sent as a JSON array of strings. It starts empty, so "type":[] is sent when nothing
			 * has been added.
			 */
			public List<String> type = new ArrayList<String>();
		}
	}

	public static class ResponseData {
		/**
		 * Starts empty, so a reply without ips gives zero entries rather than null. Fields missing
		 * in an entry stay null.
		 */
		public List<IpsElement> ips = new ArrayList<IpsElement>();
		
		public static class IpsElement {
			public String ipaddr;
			public String netmask;
			public String gateway;
			public String type;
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
		return this.buildSaasApi("transfer.device.StaticIpQuery", content,
				"1928124");
	}
}
