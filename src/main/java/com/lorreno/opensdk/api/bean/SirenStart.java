/*
 * Builds a "sirenStart" call with the flag "T" from a clientLocalTime string, a list of channel
 * strings, a token and a device id. The Response from createResponse maps the reply onto a
 * ResponseData with a top-level int time, a clientLocalTime string and a list of per-channel
 * entries, each with its own time.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SirenStart extends BaseRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build(int requestId) {
		return buildApi("sirenStart", Utils.toJSONByBean(data), requestId, "T");
	}

	@Override
	public BaseResponse createResponse() {
		return new Response();
	}

	public static class Response extends BaseResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonObject) {
			data = Utils.toBeanByJSON(jsonObject, ResponseData.class);
		}
	}

	public static class ResponseData {
		public int time;
		public String clientLocalTime = "";
		/**
		 * Each response ChannelsElement pairs an int time with a channelId string, so the
		 * per-channel time values can differ from the top-level time.
		 */
		public List<ChannelsElement> channels = new ArrayList<>();

		public static class ChannelsElement {
			public int time;
			public String channelId = "";
		}

	}

	public static class RequestData {
		public String clientLocalTime = "";
		/**
		 * The request lists channels as plain strings, unlike the ChannelsElement objects in the
		 * response. An empty list is the default.
		 */
		public List<String> channels = new ArrayList<>();
		public String token = "";
		public String deviceId = "";
	}
}
