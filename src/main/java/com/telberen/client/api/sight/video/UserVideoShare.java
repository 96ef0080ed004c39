/*
 * Sends the share-video request for one video, identified by resourceId, and expects no payload
 * back. build serializes the request with Gson and passes it, with the API name and alias, to
 * buildSaasApi, returning that call's result. createResponse gives a Response whose ResponseData
 * holds only an unused int.
 */
package com.telberen.client.api.sight.video;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

// API name sight.video.UserVideoShare
// API alias 1958659
// doc 分享视频
public class UserVideoShare extends SaasApiRequest {
	// request data define
	public static class RequestData {
		public long resourceId;


	}

	public RequestData data = new RequestData();

	public boolean build() {
		if (false == buildSaasApi("sight.video.UserVideoShare",
				new Gson().toJson(data), "1958659")) {
			return false;
		}
		return true;
	}

	// response data define
	public static class ResponseData {
		public int _nouse;
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsondata) {
			Gson g = new Gson();
			try {
				// Any reply object parses here, since Gson ignores keys that match no field.
				data = g.fromJson(jsondata.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

}
