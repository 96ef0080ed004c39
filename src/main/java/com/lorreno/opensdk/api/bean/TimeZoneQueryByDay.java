/*
 * Builds a "timeZoneQueryByDay" call with the flag "T" from only a token and a device id. The
 * reply is parsed into a ResponseData of seven strings, read from the Response that createResponse
 * supplies once parseData has run.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class TimeZoneQueryByDay extends BaseRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build(int requestId) {
		return buildApi("timeZoneQueryByDay", Utils.toJSONByBean(data), requestId,"T");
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
		/**
		 * The reply holds both day fields (beginSunTime, endSunTime) and week fields
		 * (beginWeekSunTime, endWeekSunTime), plus mode, timeZone and areaIndex, so a single query
		 * returns both sets at once.
		 */
		public String endWeekSunTime = "";
		public String beginSunTime = "";
		public String timeZone = "";
		public String mode = "";
		public String beginWeekSunTime = "";
		public String endSunTime = "";
		public String areaIndex = "";
	}

	public static class RequestData {
		public String token = "";
		public String deviceId = "";
	}
}
