/*
 * Sends, for one device, a list of channels, each holding a list of rules with beginTime, endTime
 * and period strings. build serializes the whole nested tree with Gson for buildSaasApi. Replies
 * land in an empty ResponseData.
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

/**
 * Request bean for "transfer.device.SearchLightTimeSectionSet"; its fields are the ones that the cloud services set and read.
 */
public class SearchLightTimeSectionSet extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public Content content = new Content();
		public String deviceId;
		public static class Content {
			/**
			 * Both this list and each element's rules list start empty, so elements must be
			 * created and added by the caller. One channel 2 with one rule serializes as
			 * {"channelId":2,"rules":[{"beginTime":...,"endTime":...,"period":...}]}, with null
			 * strings left out.
			 */
			public List<ChannelsElement> channels = new ArrayList<>();
			public static class ChannelsElement {
				public int channelId;
				public List<RulesElement> rules = new ArrayList<>();
				public static class RulesElement {
					public String beginTime;
					public String endTime;
					public String period;
				}
			}
		}
	}

	public boolean build() {
		Gson gson = new Gson();
		String type = "transfer.device.SearchLightTimeSectionSet";
		return buildSaasApi(type, gson.toJson(data), "210707");
	}

	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonData) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
	}
}
