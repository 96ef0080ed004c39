/*
 * Requests a page of the user-module device list, with the requested properties and language.
 * build serializes RequestData with Gson and submits it through buildSaasApi. The Response fills
 * deviceList with short entries of model, name, bind ID and lock flag.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取用户模块设备列表信息
 * 
 * 
 */
public class DeviceCustomListPageGet extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public List<String> properties = new ArrayList<String>();
		public String language;
		public String type;

		/**
		 * limit and bindId are always serialized, even as 0. properties is sent as [] when empty,
		 * and the String fields are dropped while null.
		 */
		public int limit;
		public long bindId;

	}

	public boolean build() {
		Gson gson = new Gson();
		String type = "device.list.DeviceCustomListPageGet";
		// The local type is the API name. It does not overwrite data.type, which is sent in the
		// body.
		return buildSaasApi(type, gson.toJson(data), "1868488");
	}

	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonData) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();

		public static class DeviceListElement {
			public String deviceId;
			public String deviceModelName;
			public String deviceModel;
			public String deviceModelPic;
			public String deviceName;
			public long bindId;

			/**
			 * Gson reads this from the key isLock. When the key is absent, the field stays false.
			 */
			public boolean isLock;
		}
	}

}
