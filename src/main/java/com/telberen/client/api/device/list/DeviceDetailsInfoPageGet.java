/*
 * Fetches a list of device details for the bindId, needApInfo, type and limit set in RequestData.
 * build serializes the public data field with Gson into the body passed to buildSaasApi, and
 * createResponse supplies a Response whose parseData binds the reply into ResponseData. Each
 * device entry carries network, power and wifi state plus nested channels and APs. Unlike the
 * by-id query, a few fields here are typed as numbers, which changes how malformed replies fail.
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
 * 
 * 获取设备列表(拉取设备详情信息列表)接口
 *
 */
public class DeviceDetailsInfoPageGet extends SaasApiRequest {

	/**
	 * bindId and limit are primitives, so they are always sent, as 0 when never set. needApInfo
	 * and type are left out of the JSON while they are null.
	 */
	public RequestData data = new RequestData();

	public static class RequestData {
		public long bindId;
		public String needApInfo;
		/**
		 * 1 列表中 2 回收站内
		 */
		public String type;
		public int limit;
	}

	@Override
	public boolean build() {
		// The JSON is built from data at this moment, so later edits to data need another build
		// call to be included.
		return buildSaasApi("device.list.DeviceDetailsInfoPageGet", new Gson().toJson(data), "1989729");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
				// A reply whose privateMediaPort, createTime or bindId cannot be read as a number
				// makes Gson throw here. The catch only prints the error, so data stays null for a
				// new Response.
				this.data = gson.fromJson(data.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {

		public static class DeviceListElement {

			public String status;

			/**
			 * 0 无唤醒功能设备，1 在有效期内，倒计时采集中，2 休眠中，3 保持在线，不休眠
			 */
			public String powerStatus;
			public String rtspPort;

			public static class NetworkSignal {

				public String reportTime;
				public String type;
				public String intensity;
				public String sigStrength;

			}

			/**
			 * This is initialized so a reply without networkSignal still gives an object to read,
			 * with its four fields null.
			 */
			public NetworkSignal networkSignal = new NetworkSignal();

			public static class ChannelsElement {

				public static class WifiState {

					public String reportTime;
					public String ssId;
					public String sigStrength;
					public String intensity;
					public String linkEnable;

				}

				public WifiState wifiState = new WifiState();

				public String channelId;
				public String canBeUpgrade;

				public static class ElectricState {

					public String reportTime;
					public String alkElec;
					public String litElec;
					public String electric;
					public String type;

				}

				public ElectricState electricState = new ElectricState();

				/**
				 * 0 offline , 1 online, 2 sleep
				 */
				public String status;
				public String channelName;
				public String shareStatus;
				public String lastOffLineTime;
				public String cameraStatus;
				public String shareFunctions;
				public String humanStrategyStatus;
				public String storageStrategyExpireTime;
				public String humanStrategyExpireTime;

				public String ability;
				/**
				 * The encryptStrategy fields, switchList and autoRenewalStatus exist only on this
				 * query's channels, not in the by-id variant.
				 */
				public String encryptStrategySwitch;
				public String picUrl;
				public String remindStatus;
				public String encryptStrategyExpireTime;

				public String storageStrategyStatus;
				public String channelCode;
				public String deviceModel;
				public String autoRenewalStatus;
				public String picType;
				public String cloudRecordSwitch;

				public String shareRemark;
				public String encryptStrategyStatus;
				public String sceneMode;
				public String shareToOthers;
				public String deviceId;

				public static class SwitchListElement {

					public boolean enable;
					public String type;

				}

				/**
				 * enable is a primitive boolean, so a missing or null value in the reply leaves it
				 * false.
				 */
				public List<SwitchListElement> switchList = new ArrayList<SwitchListElement>();

			}

			public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

			public String delayTime;
			public String deviceIp;

			public String version;
			public String HDImage;
			public String ownerId;
			/**
			 * createTime and bindId are longs, so an absent key reads as 0, and callers cannot
			 * tell a missing value from a real 0.
			 */
			public long createTime;
			public String httpPort;
			public String ability;
			public String upnp;
			public String alarmOutChannels;
			public String sdcardStatus;
			public String accessType;
			public String wifiTransferModel;
			public String channelNum;
			public String catalog;
			public String longitude;

			/**
			 * 0:不加密 1:caid 2:rsa 3:csrp
			 */
			public String encryptMode;
			public String mac;
			public String deviceInnerIp;
			public String tlsEnable;
			public String sceneMode;
			public String devicePassword;
			/**
			 * Any element that Gson cannot read as a whole-number Long fails the entire response.
			 */
			public List<Long> cloudCapacity = new ArrayList<Long>();
			public String salt;
			/**
			 * Both wifiTransferModel and wifiTransferMode exist, each bound to its own exact key,
			 * so one stays null when the reply uses only the other.
			 */
			public String wifiTransferMode;
			public String sdcardErrorCode;
			public String lastOffLineTime;
			public String shareStatus;
			public String shareFunctions;
			public String shareRemark;
			public String imei;
			public String deviceModelName;
			public String deviceModelNameAlias;
			public String canBeUpgrade;
			public String brand;
			public long bindId;
			public String baseLine;
			public String streamEntryAddr;
			public String updateTime;
			public String wifiConfigMode;
			public String port;
			/**
			 * This is an int here but a String in the by-id reply, so code shared between the two
			 * queries cannot read it the same way.
			 */
			public int privateMediaPort;
			public String tlsPrivatePort;
			public String lockStateObject;
			public String shareToOthers;
			public String networkAccessType;
			public String vendor;

			public static class AplistElement {

				public String apName;
				public String apCapacity;

				public static class ApState {

					public String reportTime;
					public String sigIntensity;
					public String electric;
					public String doormagnetic;

				}

				public ApState apState = new ApState();

				public String apVersion;
				public String apType;
				/**
				 * 1 开启 0 关闭
				 */
				public String apStatus;
				public String apModelName;
				public String apImageURI;
				public String apId;
				public String apEnable;
				public String apModel;
				public String shareFunctions;
				public String shareToOthers;
				public String shareStatus;
				public String canBeUpgrade;
				public String ioType;

			}

			/**
			 * This is read from the key aplist exactly and stays an empty list when the reply has
			 * none.
			 */
			public List<AplistElement> aplist = new ArrayList<AplistElement>();

			public String lockState;
			public String latitude;
			public String deviceModel;
			public String deviceUsername;
			public String deviceId;
			public String alarmInChannels;
			public String name;

			public static class ElectricState {

				public String reportTime;
				public String alkElec;
				public String litElec;
				public String electric;
				public String type;

			}

			public ElectricState electricState = new ElectricState();

			public static class WifiState {

				public String reportTime;
				public String ssId;
				public String sigStrength;
				public String intensity;
				public String linkEnable;

			}

			public WifiState wifiState = new WifiState();

		}

		public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();

	}
}
