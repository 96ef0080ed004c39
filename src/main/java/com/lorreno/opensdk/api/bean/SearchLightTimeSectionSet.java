/*
 * Builds a "searchLightTimeSectionSet" call. The caller fills data with a device id, a token and,
 * for each channel, a list of time rules. build then turns data into JSON with Utils.toJSONByBean
 * and passes it to buildApi together with the request id and the flag "T". createResponse supplies
 * a Response whose parseData maps the returned JSON onto a ResponseData that holds only the int
 * field _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchLightTimeSectionSet extends BaseRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build(int requestId) {
		return buildApi("searchLightTimeSectionSet", Utils.toJSONByBean(data), requestId, "T");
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
		public int _nouse;
	}

	public static class RequestData {
		/**
		 * channels starts as an empty list, so a request built without adding any ChannelsElement
		 * carries no channel rules at all.
		 */
		public List<ChannelsElement> channels = new ArrayList<>();
		public String token = "";
		public String deviceId = "";

		public static class ChannelsElement {
			public int channelId;
			public List<RulesElement> rules = new ArrayList<>();

			public static class RulesElement {
				/**
				 * Each rule holds endTime, beginTime and period as plain strings, in whatever
				 * format the caller supplies, because nothing here parses or checks them.
				 */
				public String endTime = "";
				public String beginTime = "";
				public String period = "";
			}

		}

	}
}
