/*
 * Builds a "setRecordSecretKey" call with the flag "T" that carries a new secretKey and an
 * oldSecretKey together with a device id and a token. build turns data into JSON through
 * Utils.toJSONByBean. The Response from createResponse maps the reply onto a ResponseData that
 * holds only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class SetRecordSecretKey extends BaseRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build(int requestId) {
		return buildApi("setRecordSecretKey", Utils.toJSONByBean(data), requestId,"T");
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
		 * secretKey and oldSecretKey sit side by side, so the caller sets each one before build;
		 * neither is read or changed in this class.
		 */
		public String secretKey = "";
		public String deviceId = "";
		public String oldSecretKey = "";
		public String token = "";

	}
}
