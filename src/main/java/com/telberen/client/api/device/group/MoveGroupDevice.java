/*
 * Changes a group's name, icon and device membership in one call under the name
 * "device.group.MoveGroupDevice". The caller fills the group fields and the four add and delete
 * lists in data, and build() serializes the whole object with Gson. The Response from
 * createResponse() reads back the group's id, name, icon and total.
 */
package com.telberen.client.api.device.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoveGroupDevice extends SaasApiRequest {
	public static class RequestData {

		/**
		 * The IoT elements name an entry by deviceId and productId only, while the device elements
		 * also carry apList and channelList as lists of strings.
		 */
		public static class IotListToDeleteElement {

			public String deviceId;

			public String productId;
		}

		public static class IotListToAddElement {

			public String deviceId;

			public String productId;
		}

		public static class DeviceListToAddElement {

			public String deviceId;

			public List<String> apList;

			public List<String> channelList;
			
			public DeviceListToAddElement() {
				deviceId = null;
				apList = new ArrayList<>();
				channelList = new ArrayList<>();
			}
		}

		public static class DeviceListToDeleteElement {

			public String deviceId;

			public List<String> apList;

			public List<String> channelList;
			
			public DeviceListToDeleteElement() {
				deviceId = null;
				apList = new ArrayList<>();
				channelList = new ArrayList<>();
			}
		}

		public long groupId;

		public String groupName;

		public String icon;

		public List<IotListToDeleteElement> iotListToDelete;

		public List<IotListToAddElement> iotListToAdd;

		public List<DeviceListToAddElement> deviceListToAdd;

		public List<DeviceListToDeleteElement> deviceListToDelete;
		
		/**
		 * Every list starts empty, and Gson writes an empty list as [], so all four list keys are
		 * always present in the request even when nothing is added or removed. groupName and icon
		 * are omitted while null.
		 */
		public RequestData() {
			groupId = 0;
			groupName = null;
			icon = null;
			iotListToDelete = new ArrayList<>();
			iotListToAdd = new ArrayList<>();
			deviceListToAdd = new ArrayList<>();
			deviceListToDelete = new ArrayList<>();
		}
	}

	public static class ResponseData {

		public long groupId;

		public String groupName;

		public String icon;

		public int total;
		
		/**
		 * Fields the reply omits keep these defaults; for example, total stays 0 instead of
		 * causing a failure.
		 */
		public ResponseData() {
			groupId = 0;
			groupName = null;
			icon = null;
			total = 0;
		}
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public RequestData data;

	public MoveGroupDevice() {
		this.data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return super.buildSaasApi("device.group.MoveGroupDevice", gson.toJson(data), "1942005");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
