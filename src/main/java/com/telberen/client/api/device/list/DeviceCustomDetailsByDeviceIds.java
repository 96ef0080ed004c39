/*
 * Fetches user-module device details for chosen devices, channels and APs. The caller fills
 * properties, language and deviceList, and build serializes them with Gson and submits them
 * through buildSaasApi under a fixed type string. The Response parses device entries together with
 * their channels and apList.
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
public class DeviceCustomDetailsByDeviceIds extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		/**
		 * properties is sent as a JSON array of the given strings. language is left out of the
		 * body while it is null.
		 */
		public List<String> properties = new ArrayList<String>();
		public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();
		public String language;

		/**
		 * This is the request-side element. It carries productId and ID lists, and it is a
		 * different type from ResponseData.DeviceListElement.
		 */
		public static class DeviceListElement {
			public String deviceId;
			/** 设备型号 */
			public String productId;
			public List<String> apList = new ArrayList<String>();
			public List<String> channelList = new ArrayList<String>();
		}
	}

	public boolean build() {
		Gson gson = new Gson();
		String type = "device.list.DeviceCustomDetailsByDeviceIds";
		return buildSaasApi(type, gson.toJson(data), "1934186");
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
			public String deviceModel;
			public String deviceName;
			public String ability;
			public String deviceModelName;
			public String deviceModelPic;
			/** 商品展示名 */
			public String productName;
			/** 设备商品类型：摄像头、传感器 */
			public String productModel;
			/** 产品logo */
			public String productIcon;
			/** 设备型号 */
			public String productId;

			public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

			public static class ChannelsElement {
				public String channelId;
				public String channelName;
				public String ability;
			}

			/**
			 * In this reply the key is apList with a capital L, unlike aplist in the other device
			 * responses. Gson matches only the exact spelling.
			 */
			public List<ApListElement> apList = new ArrayList<ApListElement>();

			public static class ApListElement {
				public String apId;
				public String apName;
				public String apType;
				/** 型号名称 */
				public String apModelName;
				/**
				 * apModelPic is kept exactly as it arrives in the reply.
				 */
				public String apModelPic;
			}

		}
	}

}
