/*
 * Sends a "setSoundVolumeSize" operation through the API name "pass" with the flag "F", and the
 * operation name is fixed in RequestData's constant method field. The request carries a device id,
 * a type, a channelSn, a channelId, a value and a token, all as strings. The caller fills them and
 * calls build. The Response from createResponse parses the reply into a ResponseData that holds
 * only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class SetSoundVolumeSize extends BaseRequest {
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
		public final String method = "setSoundVolumeSize";
		public String deviceId = "";
		public String type = "";
		/**
		 * channelSn sits beside channelId and both start empty. Because value is a string, a
		 * numeric level such as 50 must be set as "50".
		 */
		public String channelSn = "";
		public String value = "";
		public String channelId = "";
		public String token = "";

	}
}
