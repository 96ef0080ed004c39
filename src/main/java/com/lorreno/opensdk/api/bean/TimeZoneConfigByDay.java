/*
 * Builds a "timeZoneConfigByDay" call with the flag "T" from begin and end sun-time strings, a
 * timeZone, an areaIndex, a device id and a token. build turns data into JSON through
 * Utils.toJSONByBean. The Response from createResponse maps the reply onto a ResponseData that
 * holds only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class TimeZoneConfigByDay extends BaseRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build(int requestId) {
		return buildApi("timeZoneConfigByDay", Utils.toJSONByBean(data), requestId,"T");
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
		 * beginSunTime and endSunTime are strings in whatever format the caller supplies; this
		 * class neither parses nor compares them, so an end before the begin is not caught here.
		 */
		public String beginSunTime = "";
		public String token = "";
		public String endSunTime = "";
		public String timeZone = "";
		public String areaIndex = "";
		public String deviceId = "";
	}
}
