/*
 * Reads a device's work mode. The request carries deviceId plus chan and sn in content, and
 * build() serializes it with Gson for buildSaasApi. The parsed reply gives the current mode, the
 * list of modes and a detail block. WorkModeSet's Detail uses the same four JSON keys.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询设备工作模式
 * URL: /device/workmode/query
 */
public class WorkModeGet extends SaasApiRequest {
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

		public String mode;
		/**
		 * Gson runs the implicit constructor, so when the reply lacks modes or detail these stay
		 * an empty list and an empty Detail rather than null.
		 */
		public List<String> modes = new ArrayList<String>();
		public Detail detail = new Detail();

		public static class Detail{
			/**
			 * Field names are the JSON keys exactly as written; renaming either spelling breaks
			 * the mapping.
			 */
			public String pirInerval;
			public String pirRecoed;
			public String resolution;
			public String linkWhiteLight;
			public Detail() {}
		}

	}

	public static class RequestData {
		public final String url;
		public RequestData() {
			url = "/device/workmode/query";
			content = new Content();
		}

		public String deviceId;
		public Content content;

		public static class Content{
			public String chan;
			public String sn;

			public Content(){}
		}
	}

	@Override
	public boolean build() {

		Gson gson = new Gson();
		String dataJson = gson.toJson(data);

		return buildSaasApi("transfer.device.WorkModeGet", dataJson, "1679785");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

}
