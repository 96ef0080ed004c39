/*
 * Notifies a doorbell of its third-party ring type: the caller sets deviceId and content's chan,
 * sn, ringtime and type, build() serializes data with Gson for buildSaasApi, and the reply only
 * signals a result, so ResponseData has no real content.
 */
package com.telberen.client.api.transfer.doorbell;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 第三方回调模式通知
 * URL: /device/third-ring/type/nty
 */
public class ThirldRingTypeNotify extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonData) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException epj) {
				epj.printStackTrace();
			}
		}
	}

	public static class ResponseData {

		/**
		 * Placeholder field; any keys the reply carries are ignored by Gson.
		 */
		public int _nouse;

	}

	public static class RequestData {
		public final String url;
		public Content content;
		public RequestData() {
			url = "/device/third-ring/type/nty";
			content = new Content();
		}

		public static class Content{
			public String chan;
			public String ringtime;
			public String sn;
			/**
			 * Always serialized as an int, so an unset type goes out as 0, while the string fields
			 * are omitted when null.
			 */
			public int type;

			public Content(){}
		}

		public String deviceId;

	}

	@Override
	public boolean build() {

		Gson gson = new Gson();
		String dataJson = gson.toJson(data);

		return buildSaasApi("transfer.doorbell.ThirldRingTypeNotify", dataJson, "1595113");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}


}
