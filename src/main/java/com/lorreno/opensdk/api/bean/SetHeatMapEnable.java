/*
 * Sends a "setHeatMapEnable" operation through the API name "pass" with the flag "F", and the
 * operation name is fixed in RequestData's constant method field. The caller sets the channel, an
 * enable string, a token and a device id, then calls build. The Response from createResponse fills
 * a ResponseData holding only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class SetHeatMapEnable extends BaseRequest {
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
		public final String method = "setHeatMapEnable";
		public String channelId = "";
		/**
		 * enable is a string, not a boolean, and starts empty until the caller sets it, so the
		 * exact text expected must be supplied.
		 */
		public String enable = "";
		public String token = "";
		public String deviceId = "";
	}
}
