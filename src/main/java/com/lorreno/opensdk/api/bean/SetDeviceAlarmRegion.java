/*
 * Builds a "setDeviceAlarmRegion" call with the flag "T" from a region string plus channel, token
 * and device ids. The caller fills data first, and build turns it into JSON through
 * Utils.toJSONByBean. The Response from createResponse maps the reply onto a ResponseData that
 * holds only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class SetDeviceAlarmRegion extends BaseRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build(int requestId) {
		return buildApi("setDeviceAlarmRegion", Utils.toJSONByBean(data), requestId, "T");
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
		 * region is an opaque string that is passed exactly as the caller sets it; this class
		 * neither parses nor checks it, and it starts empty.
		 */
		public String region = "";
		public String channelId = "";
		public String token = "";
		public String deviceId = "";
	}
}
