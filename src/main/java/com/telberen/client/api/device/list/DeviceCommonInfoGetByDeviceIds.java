/*
 * Fetches detailed common information for specific devices, with optional AP and channel
 * selections. The caller adds RequestData.DeviceListElement entries, each holding a deviceId and
 * lists of AP and channel IDs. build serializes them with Gson and submits them through
 * buildSaasApi under a fixed type string. The reply is parsed into a wider
 * ResponseData.DeviceListElement, which holds device fields plus nested channels and aplist. The
 * request and the response each declare their own nested DeviceListElement, and the two are
 * unrelated types.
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
 * 通过设备ID列表获取设备基本列表信息
 * 
 */
public class DeviceCommonInfoGetByDeviceIds extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();

		/**
		 * Each entry holds a device ID plus plain string lists of AP IDs and channel IDs. Lists
		 * left empty are sent as [], for example {"deviceId":"D1","apList":[],"channelList":[]}.
		 */
		public static class DeviceListElement {
			public String deviceId;
			public List<String> apList = new ArrayList<String>();
			public List<String> channelList = new ArrayList<String>();
		}
	}

	public boolean build() {
		Gson gson = new Gson();
		String type = "device.list.DeviceCommonInfoGetByDeviceIds";
		return buildSaasApi(type, gson.toJson(data), "1989729");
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
				// Deserialization targets ResponseData.DeviceListElement, not the request class of
				// the same simple name. Each type resolves inside its own enclosing class.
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
			public String name;
			public String accessType;
			public String ability;
			/**
			 * All the numeric-looking values in this class, such as channelNum, port and the
			 * status flags, are Strings. Gson accepts JSON numbers into them, so 8 becomes "8",
			 * and no value here can make the parse fail on type.
			 */
			public String channelNum;
			/** 设备型号，lumiapad=Lumia pad,商品ID */
			public String deviceModel;
			/** 设备型号名 */
			public String deviceModelName;
			public String port;
			public String version;
			public String canBeUpgrade;
			public String httpPort;
			public String rtspPort;
			public String alarmInChannels;
			public String alarmOutChannels;
			public String status;
			public String brand;
			public String HDImage;
			public String shareToOthers;
			public String ownerAccount;
			public String ownerId;
			public String deviceUsername;
			public String devicePassword;
			public String lastOffLineTime;
			public String shareStatus;
			public String shareFunctions;
			public String shareRemark;
			public String encryptMode;
			public String catalog;
			public String streamEntryAddr;
			public String tlsPrivatePort;
			public String upnp;
			public String deviceType;
			public String imei;

			/**
			 * channels keeps its empty list when a device entry has no channels key. It is the
			 * same for aplist.
			 */
			public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

			public static class ChannelsElement {
				public String channelId;
				public String channelName;
				public String status;
				/**
				 * The channel carries its own deviceId, which is read from the channel object and
				 * not copied from the enclosing device.
				 */
				public String deviceId;
				public String cameraStatus;
				public String ability;
				public String remindStatus;
				/** 通道号 */
				public String channelCode;
				public String picUrl;
				public String picType;
				/** 最后下线时间 */
				public String lastOffLineTime;
				/** -1-不允许下发; 0-未开启；1-开启下发 */
				public String shareToOthers;
				/** 0-未共享；1-共享 */
				public String shareStatus;
				/** 多个连接则合并 */
				public String shareFunctions;
				public String storageStrategyStatus;
				public String shareRemark;
				/** 0-不可升级 1- 可升级 */
				public String canBeUpgrade;

			}

			/**
			 * The request side names its AP ID list apList, while the reply key for AP objects is
			 * aplist. Each must match its own key exactly.
			 */
			public List<AplistElement> aplist = new ArrayList<AplistElement>();

			public static class AplistElement {
				/** AP 设备id */
				public String apId;
				/** ap 设备名称 */
				public String apName;
				/** 1:继电器，2读卡器，3门磁，4玻璃破碎器，5学习红外 */
				public String apType;
				/** ap 型号 */
				public String apModel;
				/** 容量*1024/1024 */
				public String apCapacity;
				/** AP 版本号 */
				public String apVersion;
				/** ap是否可用 */
				public String apEnable;
				/** ap状态 */
				public String apStatus;

				/**
				 * ioType is stored as the raw reply string and is not interpreted anywhere here.
				 */
				public String ioType;
				/** 0-未共享；1-共享 */
				public String shareStatus;
				/** 多个连接则合并 */
				public String shareFunctions;

				public String apImageURI;
			}
		}
	}

}
