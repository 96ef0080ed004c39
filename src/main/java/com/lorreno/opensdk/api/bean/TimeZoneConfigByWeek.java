/*
 * Builds a "timeZoneConfigByWeek" call with the flag "T". Its RequestData has the same six string
 * fields as TimeZoneConfigByDay, so the two requests differ only in the API name passed to
 * buildApi. The Response from createResponse yields a ResponseData holding only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class TimeZoneConfigByWeek extends BaseRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build(int requestId) {
		return buildApi("timeZoneConfigByWeek", Utils.toJSONByBean(data), requestId,"T");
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
		 * areaIndex and timeZone are strings, so a numeric index such as 3 is set as "3"; every
		 * field starts empty.
		 */
		public String beginSunTime = "";
		public String token = "";
		public String endSunTime = "";
		public String timeZone = "";
		public String areaIndex = "";
		public String deviceId = "";
	}
}
