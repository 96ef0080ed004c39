/*
 * Reads a device channel's current mode and a list of modes. build() serializes data for
 * transfer.device.NVMModeQuery, and the Response from createResponse fills ResponseData from the
 * reply.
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

public class NVMModeQuery extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/NVM/mode/query";
		public String deviceId;
		public Content  content = new Content();
		
		public static class Content {
			public String sn;
			public String chan;
		}
	}

	public static class ResponseData {
		public String mode;
		/**
		 * Gson builds ResponseData through its no-argument constructor, so this list starts empty.
		 * A reply without a modes key therefore leaves an empty list, not null.
		 */
		public List<String> modes = new ArrayList<String>();
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;
		
		@Override
		public void parseData(JSONObject joData) {
			Gson gson = new Gson();
			try {
				// The org.json object is turned back into text and parsed again by Gson. On
				// JsonParseException the trace is printed and data keeps its previous value, which
				// is null for a new Response.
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
		return this.buildSaasApi("transfer.device.NVMModeQuery", content,
				"1828985");
	}
}
