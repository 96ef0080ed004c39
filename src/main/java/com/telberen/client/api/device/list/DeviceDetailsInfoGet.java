/*
 * Fetches full device details for a caller-supplied list of device IDs. build serializes deviceIds
 * with Gson and submits them through buildSaasApi under a fixed type string. parseData fills a
 * deep tree: each device has aplist entries with apState, and channels with their own wifiState
 * and electricState. Each device also has its own electricState, wifiState, networkSignal and
 * cloudCapacity. Nested objects start already constructed, so a missing key leaves empty objects
 * or lists rather than nulls.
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
 * 通过设备ID列表获取设备详细列表信息
 * 
 */
public class DeviceDetailsInfoGet extends SaasApiRequest {
	public RequestData data = new RequestData();

	/**
	 * An empty deviceIds is still sent, as {"deviceIds":[]}.
	 */
	public static class RequestData {
		// 设备ID列表
		public List<String> deviceIds = new ArrayList<String>();
	}

	public boolean build() {
		Gson gson = new Gson();
		String type = "device.list.DeviceDetailsInfoGet";
		return buildSaasApi(type, gson.toJson(data), "1990471");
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
			public String name;
			public String accessType;
			/**
			 * createTime is a long, while most other fields are Strings. If a JSON value for
			 * createTime, privateMediaPort, region or tlsEnable cannot be read as that primitive,
			 * the whole parse fails, and data stays null.
			 */
			public long createTime;
			public String salt;
			public String ability;
			public String deviceIp;
			public String channelNum;
			/** 设备型号，lumiapad=Lumia pad,商品ID */
			public String deviceModel;
			/** 设备型号名 */
			public String deviceModelName;
			public String deviceModelNameAlias;
			public String lockState;
			public String lockStateObject;
			/** 高德经度和纬度 */
			public String longitude;
			public String latitude;
			public String port;
			public String version;
			public String canBeUpgrade;
			/**
			 * privateMediaPort is an int here, so a missing key reads as 0 rather than null.
			 */
			public int privateMediaPort;
			public String httpPort;
			public String rtspPort;
			public String alarmInChannels;
			public String alarmOutChannels;
			public String status;
			public String brand;
			public String HDImage;
			public String shareToOthers;
			public String deviceUsername;
			public String devicePassword;
			/** 最后下线时间 */
			public String lastOffLineTime;
			/** 0-未共享；1-共享 */
			public String shareStatus;
			public String shareFunctions;
			public String shareRemark;
			public String streamEntryAddr;
			public String streamEntryAddrV2;
			/** 区域 */
			public int region;

			public String vendor;
			public String sdcardStatus;
			public String baseLine;
			public String networkAccessType;
			public String encryptMode;
			public String mac;
			public String catalog;
			/**
			 * tlsEnable is a boolean, so an absent key leaves it false, which cannot be told apart
			 * from a reported false.
			 */
			public boolean tlsEnable;
			public String tlsPrivatePort;
			public String sceneMode;

			public String deviceType;
			public String upgradeGeneralInfo;
			public String updateTime;
			public String imei;

			/** APlist */
			public List<AplistElement> aplist = new ArrayList<AplistElement>();

			/**
			 * Holds one attached AP's details. apState is constructed in advance, so reading its
			 * fields never needs a null check when the key is missing.
			 */
			public static class AplistElement {
				/** AP 设备id */
				public String apId;
				/** ap 设备名称 */
				public String apName;
				/** 1:继电器，2读卡器，3门磁，4玻璃破碎器，5学习红外 */
				public String apType;
				/** ap 型号 */
				public String apModel;
				public String apModelName;
				/** 容量*1024/1024 */
				public String apCapacity;
				/** AP 版本号 */
				public String apVersion;
				/** ap是否可用 */
				public String apEnable;
				/** ap状态 */
				public String apStatus;

				public String canBeUpgrade;
				public String ioType;

				public String shareToOthers;
				/** 0-未共享；1-共享 */
				public String shareStatus;
				/** 多个连接则合并 */
				public String shareFunctions;

				public String apImageURI;
				/*** AP的状态 */
				public ApState apState = new ApState();
				/**
				 * Holds the AP's power, signal and door-sensor readings as raw strings.
				 */
				public static class ApState {
					public String electric;
					public String sigIntensity;
					public String doormagnetic;
				}
			}

			/** 通道信息 */
			public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

			/**
			 * Holds one channel's status, sharing, strategy and wireless or battery state. This
			 * channel carries its own deviceId.
			 */
			public static class ChannelsElement {

				public String channelId;
				public String channelName;
				public String status;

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
				public String canBeUpgrade;
				public String storageStrategyStatus;
				public String shareRemark;
				public String remindPlan;
				public String sceneMode;

				public String storageStrategyExpireTime;
				/** 无线属性 */
				public WifiState wifiState = new WifiState();
				/** 电池属性 */
				public ElectricState electricState = new ElectricState();

				/**
				 * This ElectricState belongs to the channel. Inside ChannelsElement the simple
				 * name resolves to this nested class, not to the device-level ElectricState
				 * further down.
				 */
				public static class ElectricState {
					public String type;
					public String electric;
					public String litElec;
					public String alkElec;
				}

				public static class WifiState {
					public String sigStrength;
					public String linkEnable;
					public String ssId;
					public String intensity;
				}

			}

			/**
			 * Outside ChannelsElement, ElectricState and WifiState refer to the device-level
			 * classes declared below. The device and channel objects are therefore distinct types
			 * with the same fields.
			 */
			public ElectricState electricState = new ElectricState();
			/** 无线属性 */
			public WifiState wifiState = new WifiState();
			/**
			 * networkSignal starts as an empty object, so its fields are null when the reply has
			 * no networkSignal key.
			 */
			public NetworkSignal networkSignal = new NetworkSignal();

			public static class ElectricState {
				public String type;
				public String electric;
				public String litElec;
				public String alkElec;
			}

			public static class WifiState {
				public String sigStrength;
				public String linkEnable;
				public String ssId;
				public String intensity;
			}

			/**
			 * type, intensity and sigStrength are kept as the reply gives them, with no
			 * conversion.
			 */
			public static class NetworkSignal {
				public String type;
				/* 网络信号的信号强度 */
				public String intensity;
				/* 以太网模式下的网络信号强度 */
				public String sigStrength;
			}

			/** 云容量使用情况,第一个元素为基础容量，若有第二个元素则为备用容量 */
			public List<Long> cloudCapacity = new ArrayList<Long>();
		}
	}

}
