/*
 * Sends debug, level, log and logCloud settings to a device, plus a nested cloudInfo block.
 * Content repeats the four fields that RemoteDebugGet reads back. build() serializes the whole
 * tree when called.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class RemoteDebugSet extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/remotedebug/enable";
		public String deviceId;
		public Content  content = new Content();
		
		public static class Content {
			public String debug;
			public String level;
			public String log;
			public String logCloud;
			/**
			 * Created up front, so Gson always writes a cloudInfo object. Because null Strings are
			 * skipped, that object is {} when none of its fields are set.
			 */
			public CloudInfo cloudInfo = new CloudInfo();
			
			public static class CloudInfo {
				public String type;
				public String url;
				/**
				 * port is a String here and is sent quoted, unlike the int ports that QueryUPnP
				 * reads back.
				 */
				public String port;
				public String ak;
				public String sk;
				public String bucketName;
				public String fileprefix;
				public String tls;
				public String token;
			}
		}
	}

	public static class ResponseData {
		public int _nouse;
		
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;
		
		@Override
		public void parseData(JSONObject joData) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(joData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		String content = gson.toJson(data);
		return this.buildSaasApi("transfer.device.RemoteDebugSet", content,
				"1727589");
	}
}
