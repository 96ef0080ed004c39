/*
 * Asks a device channel for sensitivity values by sending the wanted kinds as a list of strings.
 * The values come back as an object keyed by kind, and only human is mapped. Other keys in that
 * object are ignored by Gson.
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

public class SmdDetectionQuery extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/smd/detection/query";
		public String deviceId;
		public Content  content = new Content();
		
		public static class Content {
			public int chan;
			/**
			 * The request sends sensitivity as a JSON array of names, while the reply returns
			 * sensitivity as an object, so the two need different classes.
			 */
			public List<String> sensitivity = new ArrayList<String>();
		}
	}

	public static class ResponseData {
		/**
		 * Preset, so after a successful parse data.sensitivity is non-null even if the reply lacks
		 * the key; human then stays null.
		 */
		public Sensitivity sensitivity = new Sensitivity();
		
		public static class Sensitivity {
			public String human;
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
		return this.buildSaasApi("transfer.device.SmdDetectionQuery",
				content, "1687238");
	}
}
