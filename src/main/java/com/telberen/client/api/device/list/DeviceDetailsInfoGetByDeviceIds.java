/*
 * Asks the SaaS API for full details of several devices at once, chosen by device id and, for each
 * device, by channel and AP ids. A caller fills the public data field, then build serializes it
 * with Gson and passes the JSON, a method name and a fixed id string to the inherited
 * buildSaasApi. createResponse supplies a Response whose parseData binds the returned JSON object
 * into ResponseData, a tree of devices holding channels and APs. Nearly every scalar arrives as a
 * String, so callers must parse numbers and flags themselves.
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
 * 设备批量详情接口
 * 
 */
public class DeviceDetailsInfoGetByDeviceIds extends SaasApiRequest {

	/**
	 * This is read only when build runs. Gson skips fields left null, so an element whose deviceId
	 * was never set goes out with no deviceId key.
	 */
	public RequestData data = new RequestData();

	public static class RequestData {
		public static class DeviceListElement {

			public String deviceId;
			/**
			 * These lists start non-null, so an untouched list is still sent as []. The request
			 * spells its key apList, while the response spells its AP list aplist.
			 */
			public List<String> channelList = new ArrayList<String>();
			public List<String> apList = new ArrayList<String>();

		}

		public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();
	}

	@Override
	public boolean build() {
		// The JSON text is produced at this call, so edits to data made afterwards are not in it
		// unless build runs again. The boolean is whatever buildSaasApi returns.
		return buildSaasApi("device.list.DeviceDetailsInfoGetByDeviceIds", new Gson().toJson(data), "1989729");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends SaasApiResponse {
		/**
		 * This stays null until parseData succeeds, and also after a JsonParseException, which is
		 * only printed.
		 */
		public ResponseData data;

		@Override
		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
				// The org.json object is turned back into text so Gson can bind it by exact field
				// name. Keys with no matching field are ignored, and missing keys leave the field
				// initializers' defaults, such as empty lists, in place.
				this.data = gson.fromJson(data.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {

		public static class DeviceListElement {

			public String ability;

			public static class ChannelsElement {

				public String channelId;

				public static class WifiState {

					public String reportTime;
					public String ssId;
					public String sigStrength;
					public String intensity;
					public String linkEnable;

				}

				/**
				 * This starts as an empty WifiState, so a reply without wifiState still yields an
				 * object whose fields are null. An explicit JSON null replaces it with null.
				 */
				public WifiState wifiState = new WifiState();

				public String picUrl;
				public String cloudRecordSwitch;

				/**
				 * This is a separate type from the device-level ElectricState further down, even
				 * though the fields match, so values cannot be assigned between the two without
				 * copying.
				 */
				public static class ElectricState {

					public String reportTime;
					public String alkElec;
					public String litElec;
					public String electric;
					public String type;

				}

				public ElectricState electricState = new ElectricState();

				public String canBeUpgrade;

				/**
				 * 0 offline , 1 online, 2 sleep
				 */
				public String status;
				public String channelName;

				/**
				 * 0 offline , 1 online, 2 sleep
				 */
				public String cameraStatus;
				public String storageStrategyExpireTime;
				public String deviceModel;
				public String picType;

				/**
				 * 0 关闭, 1 开启
				 */
				public String remindStatus;

				/**
				 * 0 关闭, 1 开启
				 */
				public String humanStrategyStatus;
				public String storageStrategyStatus;
				public String humanStrategyExpireTime;
				public String channelCode;
				public String ability;
				public String lastOffLineTime;
				public String shareFunctions;
				public String shareToOthers;
				public String shareRemark;
				public String shareStatus;

			}

			public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

			public String lockState;
			public String deviceId;

			public String catalog;

			public static class ElectricState {

				public String reportTime;
				public String alkElec;
				public String litElec;
				public String electric;
				public String type;

			}

			public ElectricState electricState = new ElectricState();

			/**
			 * 0:不加密 1:caid 2:rsa 3:csrp
			 */
			public String encryptMode;

			public String alarmInChannels;
			public String deviceIp;

			public String status;

			public static class NetworkSignal {

				public String reportTime;
				public String type;
				public String intensity;
				public String sigStrength;

			}

			public NetworkSignal networkSignal = new NetworkSignal();

			/**
			 * This binds only to a key spelled HDImage exactly, because Gson matches field names
			 * case-sensitively.
			 */
			public String HDImage;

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
			 * This binds to the key aplist with a lower-case l, not the request's apList.
			 */
			public List<AplistElement> aplist = new ArrayList<AplistElement>();

			public String networkAccessType;
			public String upnp;
			public String wifiTransferModel;
			public String shareStatus;
			public String shareFunctions;
			public String shareRemark;
			public String name;
			public String deviceModelName;
			public String deviceUsername;
			public String rtspPort;
			public String salt;
			public String channelNum;
			public String lockStateObject;
			public String shareToOthers;
			public String accessType;
			public String version;
			public String mac;
			public String alarmOutChannels;
			public String port;
			public String streamEntryAddr;
			public String canBeUpgrade;

			/**
			 * 0 无唤醒功能设备，1 在有效期内，倒计时采集中，2 休眠中，3 保持在线，不休眠
			 */
			public String powerStatus;

			/**
			 * 0 无, 1 云存储, 2 有且未初始化
			 */
			public String sdcardStatus;
			public String delayTime;
			public String sceneMode;
			public String brand;
			public String sdcardErrorCode;
			public String imei;
			public String deviceModelNameAlias;
			public String baseLine;
			public String privateMediaPort;
			public String httpPort;
			public String tlsPrivatePort;
			public String devicePassword;
			public String vendor;
			public String tlsEnable;
			public String deviceInnerIp;
			public String lastOffLineTime;
			public String deviceModel;

			public static class WifiState {

				public String reportTime;
				public String ssId;
				public String sigStrength;
				public String intensity;
				public String linkEnable;

			}

			public WifiState wifiState = new WifiState();

			/**
			 * Each element is read as a Long, so the array must hold whole numbers. A fraction or
			 * text here makes the whole parse fail and leaves data null.
			 */
			public List<Long> cloudCapacity = new ArrayList<Long>();

		}

		public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();

	}
}
