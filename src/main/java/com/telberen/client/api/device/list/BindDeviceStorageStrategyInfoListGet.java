/*
 * Requests the cloud-recording status of bound devices, reported per device and per channel. build
 * serializes limit and bindId with Gson and hands them to buildSaasApi under a fixed type string.
 * The Response parses deviceList, and each device carries its channelList with storage strategy
 * fields.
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
 * 获取绑定设备云录状态基本列表信息
 * 
 * 
 */
public class BindDeviceStorageStrategyInfoListGet extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		/**
		 * Both fields are primitives, so Gson always serializes them. An untouched request sends
		 * {"limit":0,"bindId":0}, and setting limit to 10 sends {"limit":10,"bindId":0}.
		 */
		public int limit;
		public long bindId;
	}

	public boolean build() {
		Gson gson = new Gson();
		String type = "device.list.BindDeviceStorageStrategyInfoListGet";
		return buildSaasApi(type, gson.toJson(data), "1940792");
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
			public String deviceName;
			public long bindId;

			public String deviceModel;
			public String ability;
			public String accessType;
			public String status;
			/**
			 * channelNum is an int here. A non-numeric value in the reply makes Gson throw, which
			 * parseData catches, and then the whole data object stays null rather than just this
			 * field.
			 */
			public int channelNum;

			public List<ChannelListElement> channelList = new ArrayList<ChannelListElement>();

			public static class ChannelListElement {
				public String channelId;
				public String channelName;
				public String status;
				public String storageStrategyStatus;
				public String storageStrategyExpireTime;

			}
		}
	}

}
