/*
 * Sets the ringtone a doorbell uses: the caller puts relateType and index into data.content,
 * build() serializes data with Gson for buildSaasApi, and the reply is parsed into a ResponseData
 * that carries no fields of interest.
 */
package com.telberen.client.api.transfer.doorbell;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DoorMusicConfig extends SaasApiRequest {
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
		public int _nouse;
	}

	public static class RequestData {
		public final String url;

		public RequestData() {
			url = "/device/doorbell/music/config";
			content = new Content();
		}


		/**
		 * Sent at the top level beside url, not inside content.
		 */
		public String deviceId;
		
		public Content content;

		public static class Content{
			public String relateType;
			/**
			 * An int, so it is always serialized; leaving it unset sends index 0, not an absent
			 * key.
			 */
			public int index;

			public Content(){}
		}
	}

	@Override
	public boolean build() {

		Gson gson = new Gson();
		String dataJson = gson.toJson(data);

		return buildSaasApi("transfer.doorbell.DoorMusicConfig", dataJson, "1757724");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	

}
