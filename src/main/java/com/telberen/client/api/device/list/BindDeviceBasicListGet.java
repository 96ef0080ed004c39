/*
 * Requests the basic list of bound devices and deserializes it into nested lists of devices and
 * their images. build sends a placeholder body under a fixed type string through buildSaasApi.
 * createResponse hands back the Response that parses this shape.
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
 * 获取绑定设备的基本列表信息
 * 
 * 
 */
public class BindDeviceBasicListGet extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		/**
		 * This field is unused as a parameter. Gson sends it as 0 unless it is set.
		 */
		public int _nouse;
	}

	public boolean build() {
		Gson gson = new Gson();
		String type = "device.list.BindDeviceBasicListGet";
		return buildSaasApi(type, gson.toJson(data), "1942746");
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
				// Gson ignores reply keys that have no matching field, and it fills only the
				// fields whose keys appear.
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
			public String catalog;
			public String name;
			public String accessType;
			/**
			 * images keeps its empty list when a device entry has no images key, so iterating it
			 * needs no null check in that case.
			 */
			public List<ImagesElement> images = new ArrayList<ImagesElement>();

			public String channelNum;
			public String deviceModel;
			public String deviceModelName;
			public String deviceModelNameAlias;
			public String deviceType;

			public static class ImagesElement {
				public String imageName;
				public String imageURI;
			}
		}
	}

}
