/*
 * Wraps a "setCollection" operation. build passes the literal API name "pass" with the flag "F",
 * and the operation name is fixed in the constant method field of RequestData, next to the
 * channel, name, device and token strings. The caller fills data before calling build.
 * createResponse returns a Response whose parseData replaces its data with a ResponseData that
 * holds only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class SetCollection extends BaseRequest {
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
		public int _nouse;
	}

	public static class RequestData {
		/**
		 * Because method is final, every SetCollection request carries "setCollection", whatever
		 * the caller sets elsewhere.
		 */
		public final String method = "setCollection";
		public String channelId = "";
		public String name = "";
		public String deviceId = "";
		public String token = "";

	}
}
