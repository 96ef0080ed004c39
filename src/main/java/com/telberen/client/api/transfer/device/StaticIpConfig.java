/*
 * Sends a list of static address entries to a device. The caller adds IpsElement objects to
 * data.content.ips, and build() serializes them at call time under transfer.device.StaticIpConfig.
 * The reply maps to a ResponseData that holds only _nouse.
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

public class StaticIpConfig extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/staticip/config";
		public String deviceId;
		public Content  content = new Content();
		
		public static class Content {
			/**
			 * Each IpsElement becomes one object in the ips array, in list order. An empty list
			 * sends "ips":[].
			 */
			public List<IpsElement> ips = new ArrayList<IpsElement>();
			
			public static class IpsElement {
				public String ipaddr;
				public String netmask;
				public String gateway;
				/**
				 * StaticIpQuery sends a list of these type strings and gets back entries with the
				 * same four fields.
				 */
				public String type;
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
		return this.buildSaasApi("transfer.device.StaticIpConfig", content,
				"1920689");
	}
}
