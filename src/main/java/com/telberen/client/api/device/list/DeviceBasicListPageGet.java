/*
 * Requests the bound-device list with channel and AP entries for each device. The caller fills
 * data, and build serializes it with Gson and submits it through buildSaasApi. The Response maps
 * the reply into DeviceListElement objects, and each of these holds its channels and aplist.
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
 * 获取绑定设备基本列表信息
 * 
 */
public class DeviceBasicListPageGet extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public int limit;
		public long bindId;
		/**
		 * Gson omits the String fields type and needApInfo while they are null, but it always
		 * writes limit and bindId. With only limit set to 20, the body is {"limit":20,"bindId":0}.
		 */
		public String type;
		public String needApInfo;
	}

	public boolean build() {
		Gson gson = new Gson();
		// This local type is the API name passed to buildSaasApi. It is separate from data.type,
		// which travels inside the JSON body.
		String type = "device.list.DeviceBasicListPageGet";
		return buildSaasApi(type, gson.toJson(data), "1929779");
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
			public String deviceModelName;
			public String channelNum;
			public String catalog;

			/**
			 * groupName appears at three levels: on the device, on each channel and on each AP.
			 * Each one is read from its own object in the reply.
			 */
			public String groupName;

			public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

			public static class ChannelsElement {
				public String channelId;
				public String channelName;
				public String groupName;
			}

			/**
			 * The field is spelled aplist with a lowercase l, so Gson fills it only from a reply
			 * key of exactly that spelling.
			 */
			public List<AplistElement> aplist = new ArrayList<AplistElement>();

			public static class AplistElement {
				/** AP 设备id */
				public String apId;
				/** ap 设备名称 */
				public String apName;
				/** Ap类型 */
				public String apType;
				public String groupName;
			}
		}
	}

}
