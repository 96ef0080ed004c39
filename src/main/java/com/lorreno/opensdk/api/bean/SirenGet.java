/*
 * Builds a "sirenGet" call with the flag "T" from a clientLocalTime string, a token and a device
 * id. The caller fills data and calls build. The Response from createResponse then maps the reply
 * onto a ResponseData of four strings. The name clientLocalTime appears in both the request and
 * the response.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class SirenGet extends BaseRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build(int requestId) {
		return buildApi("sirenGet", Utils.toJSONByBean(data), requestId, "T");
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
		 * All four response values are strings, so the caller converts searchLight, whiteLight and
		 * time itself, and all of them are read only after parseData has run.
		 */
		public String clientLocalTime = "";
		public String searchLight = "";
		public String whiteLight = "";
		public String time = "";
	}

	public static class RequestData {
		public String clientLocalTime = "";
		public String token = "";
		public String deviceId = "";
	}
}
