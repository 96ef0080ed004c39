/*
 * Builds a "setDeviceAlarmSensitivity" call with the flag "T" from two int settings and channel,
 * token and device strings. The caller fills data, calls build, and then uses the Response from
 * createResponse, whose parseData fills a ResponseData holding only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class SetDeviceAlarmSensitivity extends BaseRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build(int requestId) {
		return buildApi("setDeviceAlarmSensitivity", Utils.toJSONByBean(data), requestId, "T");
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
		 * sensitive and threshold are ints that default to 0, so a request built without assigning
		 * them carries zeros rather than empty values. No range check is made here.
		 */
		public int sensitive;
		public int threshold;
		public String channelId = "";
		public String token = "";
		public String deviceId = "";
	}
}
