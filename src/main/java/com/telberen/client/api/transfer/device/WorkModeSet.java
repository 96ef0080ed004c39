/*
 * Configures a device's work mode: the caller fills content with chan, sn, mode and the nested
 * detail, build() serializes it with Gson for buildSaasApi, and the reply carries only a result.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 工作模式配置
 * URL: /device/workmode/config
 */
public class WorkModeSet extends SaasApiRequest {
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

		public int _nouse; // no data, only result
		public ResponseData() {}
	}

	public static class RequestData {
		public final String url;
		public RequestData() {
			url = "/device/workmode/config";
			content = new Content();
		}

		public String deviceId;
		public Content content;

		public static class Content{
			public String chan;
			public String sn;
			public String mode;
			/**
			 * Pre-created so the four detail strings can be set directly; any left null are
			 * dropped by Gson's default serialization rather than sent as null.
			 */
			public Detail detail = new Detail();

			public static class Detail{
				public String pirInerval;
				public String pirRecoed;
				public String resolution;
				public String linkWhiteLight;
				public Detail(){}
			}
			public Content(){}
		}
	}

	@Override
	public boolean build() {

		Gson gson = new Gson();
		String dataJson = gson.toJson(data);

		// The third argument is the same value WorkModeGet passes.
		return buildSaasApi("transfer.device.WorkModeSet", dataJson, "1679785");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

}
