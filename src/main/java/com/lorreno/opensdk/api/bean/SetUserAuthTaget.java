/*
 * Sends a "setUserAuthTaget" operation through the API name "pass" with the flag "F", and the
 * operation name sits in RequestData's constant method field. The request carries a long roleId, a
 * userPhone, and device, channel and token strings. The reply is parsed into a ResponseData with a
 * long authId, read from the Response that createResponse supplies.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class SetUserAuthTaget extends BaseRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build(int requestId) {
		return buildApi("pass", Utils.toJSONByBean(data), requestId, "F");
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
		 * Response.data stays null until parseData runs, so authId can be read only after parsing.
		 */
		public long authId;
	}

	public static class RequestData {
		public final String method = "setUserAuthTaget";
		/**
		 * roleId is a long that defaults to 0 when left unset.
		 */
		public long roleId;
		public String userPhone = "";
		public String deviceId = "";
		public String channelId = "";
		public String token = "";

	}
}
