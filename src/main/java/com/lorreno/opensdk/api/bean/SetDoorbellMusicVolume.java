/*
 * Builds a "setDoorbellMusicVolume" call with the flag "T" from an int percent, a device id and a
 * token. The caller fills data before build. The Response from createResponse parses the reply
 * into a ResponseData that holds only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class SetDoorbellMusicVolume extends BaseRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build(int requestId) {
		return buildApi("setDoorbellMusicVolume", Utils.toJSONByBean(data), requestId,"T");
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
		 * percent is a plain int with no range check here, so any value, including a negative one
		 * or one above 100, goes into the request as given.
		 */
		public int percent;
		public String deviceId = "";
		public String token = "";

	}
}
