/*
 * Builds a "setDoorbellMusic" call with the flag "T" from an int index, a relateType string, a
 * device id and a token. build turns data into JSON through Utils.toJSONByBean. The Response from
 * createResponse maps the reply onto a ResponseData that holds only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class SetDoorbellMusic extends BaseRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build(int requestId) {
		return buildApi("setDoorbellMusic", Utils.toJSONByBean(data), requestId,"T");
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
		 * index is an int defaulting to 0, so leaving it unset still sends 0 rather than omitting
		 * the value.
		 */
		public int index;
		public String deviceId = "";
		public String relateType = "";
		public String token = "";

	}
}
