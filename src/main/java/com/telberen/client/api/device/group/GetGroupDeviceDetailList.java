/*
 * Requests the device details of one group under the name "device.group.GetGroupDeviceDetailList"
 * and maps the reply onto a deep tree of plain fields. The caller sets bindId, groupId and limit
 * in data. build() serializes that object with Gson when it runs and passes it with a fixed code
 * to buildSaasApi, and the Response from createResponse() turns the JSON object it is given into
 * ResponseData. Everything beneath ResponseData only holds values: each device carries lists of
 * AplistElement and ChannelsElement plus state objects, and nothing here reads or checks them.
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

public class GetGroupDeviceDetailList extends SaasApiRequest {
	public static class RequestData {
		/**
		 * All three fields are primitives, so Gson always sends them, zero defaults included: a
		 * request built without setting them carries bindId 0, groupId 0 and limit 0.
		 */
		public long bindId;
		public long groupId;
		public int limit;
		
		
		public RequestData() {
			bindId = 0;
			groupId = 0;
			limit = 0;
		}

	}

	/**
	 * Gson creates this through its no-argument constructor, so deviceList starts empty and stays
	 * an empty list when the reply has no deviceList key. An explicit JSON null still replaces it
	 * with null.
	 */
	public static class ResponseData {

		public static class DeviceListElement {

			public static class ApState {

				public String doormagnetic;

				public String electric;

				public String sigIntensity;
			}

			public static class AplistElement {

				public String apId;

				public String apName;

				public String apEnable;

				public String apStatus;

				public String apModel;

				public String apModelName;

				public String apVersion;

				public String ioType;

				public String apCapacity;

				public String canBeUpgrade;

				public String apType;

				public ApState apState;

				public String shareStatus;

				public String shareFunctions;

				public String shareToOthers;

				/**
				 * Creating apState up front means a reply that leaves out apState yields an
				 * ApState with three null strings rather than a null apState.
				 */
				public AplistElement() {
					apId = null;
					apName = null;
					apEnable = null;
					apStatus = null;
					apModel = null;
					apModelName = null;
					apVersion = null;
					ioType = null;
					apCapacity = null;
					canBeUpgrade = null;
					apType = null;
					this.apState = new ApState();
					shareStatus = null;
					shareFunctions = null;
					shareToOthers = null;
				}

			}

			public static class WifiState {

				public String linkEnable;

				public String ssId;

				public String intensity;

				public String sigStrength;
			}

			public static class ElectricState {

				public String electric;

				public String litElec;

				public String alkElec;

				public String type;
			}

			public static class ChannelsElement {

				/**
				 * These nested WifiState and ElectricState classes shadow the device-level classes
				 * of the same names. Inside ChannelsElement the wifiState and electricState fields
				 * therefore use these copies, which hold the same four keys each.
				 */
				public static class WifiState {

					public String ssId;

					public String linkEnable;

					public String intensity;

					public String sigStrength;
				}

				public static class ElectricState {

					public String type;

					public String electric;

					public String litElec;

					public String alkElec;
				}

				public String channelId;

				public String channelCode;

				public String channelName;

				public String status;

				public String ability;

				public String deviceModel;

				public String picType;

				public String canBeUpgrade;

				public WifiState wifiState;

				public String shareStatus;

				public String shareFunctions;

				public String shareToOthers;

				public String shareRemark;

				public String lastOffLineTime;

				public String picUrl;

				public String cameraStatus;

				public ElectricState electricState;

				public String smartDisplaySwitch;

				public String storageStrategyStatus;

				public String storageStrategyExpireTime;

				public String humanStrategyStatus;

				public String humanStrategyExpireTime;

				public String encryptStrategySwitch;

				public String encryptStrategyStatus;

				public String encryptStrategyExpireTime;

				public String remindStatus;

				/**
				 * As with the device, both state objects are created up front, so keys missing
				 * from the reply leave empty state objects rather than nulls.
				 */
				public ChannelsElement() {
					channelId = null;
					channelCode = null;
					channelName = null;
					status = null;
					ability = null;
					deviceModel = null;
					picType = null;
					canBeUpgrade = null;
					this.wifiState = new WifiState();
					shareStatus = null;
					shareFunctions = null;
					shareToOthers = null;
					shareRemark = null;
					lastOffLineTime = null;
					picUrl = null;
					cameraStatus = null;
					this.electricState = new ElectricState();
					smartDisplaySwitch = null;
					storageStrategyStatus = null;
					storageStrategyExpireTime = null;
					humanStrategyStatus = null;
					humanStrategyExpireTime = null;
					encryptStrategySwitch = null;
					encryptStrategyStatus = null;
					encryptStrategyExpireTime = null;
					remindStatus = null;
				}

			}

			public static class NetworkSignal {

				public String type;

				public String intensity;

				public String sigStrength;
			}

			/**
			 * Almost every field is a String even where the value looks numeric, such as port or
			 * channelNum. Gson reads a JSON number into a String field as its text, so "port": 80
			 * arrives as "80". bindId is a long, so a non-numeric bindId makes Gson throw, and
			 * parseData catches that.
			 */
			public String deviceId;

			public String name;

			public String deviceModel;

			public String version;

			public String status;

			public String lastOffLineTime;

			public String ability;

			public String accessType;

			public String imei;

			public String encryptMode;

			public String deviceIp;

			public String deviceInnerIp;

			public String deviceModelNameAlias;

			public String channelNum;

			public String alarmInChannels;

			public String alarmOutChannels;

			public String brand;

			public String port;

			public String privateMediaPort;

			public String tlsEnable;

			public String tlsPrivatePort;

			public String httpPort;

			public String rtspPort;

			public String lockState;

			public String lockStateObject;

			public String sdcardStatus;

			public String sdcardErrorCode;

			public List<AplistElement> aplist;

			public List<ChannelsElement> channels;

			public String catalog;

			public String mac;

			public String shareStatus;

			public String shareFunctions;

			public String shareToOthers;

			public String shareRemark;

			public ElectricState electricState;

			public String streamEntryAddr;

			public long bindId;

			public String canBeUpgrade;

			public WifiState wifiState;

			public String wifiTransferMode;

			public String sceneMode;

			public NetworkSignal networkSignal;

			public List<Long> cloudCapacity;

			public String salt;

			public String devicePassword;

			public String deviceModelName;
			
			public String deviceUsername;

			/**
			 * Lists and state objects start non-null, so code reading a parsed device can skip
			 * null checks for keys the reply omits. String fields stay null when absent, and
			 * bindId stays 0.
			 */
			public DeviceListElement() {
				deviceId = null;
				name = null;
				deviceModel = null;
				version = null;
				status = null;
				lastOffLineTime = null;
				ability = null;
				accessType = null;
				imei = null;
				encryptMode = null;
				deviceIp = null;
				deviceInnerIp = null;
				deviceModelNameAlias = null;
				channelNum = null;
				alarmInChannels = null;
				alarmOutChannels = null;
				brand = null;
				port = null;
				privateMediaPort = null;
				tlsEnable = null;
				tlsPrivatePort = null;
				httpPort = null;
				rtspPort = null;
				lockState = null;
				lockStateObject = null;
				sdcardStatus = null;
				sdcardErrorCode = null;
				aplist = new ArrayList<>();
				channels = new ArrayList<>();
				catalog = null;
				mac = null;
				shareStatus = null;
				shareFunctions = null;
				shareToOthers = null;
				shareRemark = null;
				this.electricState = new ElectricState();
				streamEntryAddr = null;
				bindId = 0;
				canBeUpgrade = null;
				this.wifiState = new WifiState();
				wifiTransferMode = null;
				sceneMode = null;
				this.networkSignal = new NetworkSignal();
				this.cloudCapacity = new ArrayList<>();
				salt = null;
				devicePassword = null;
				deviceModelName = null;
				deviceUsername = null;
			}

		}

		public List<DeviceListElement> deviceList;

		public ResponseData() {
			this.deviceList = new ArrayList<>();
		}

	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		/**
		 * On a JsonParseException the stack trace is printed and data keeps what it held before,
		 * which is null for a fresh Response, so data must be checked before use.
		 */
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

	public GetGroupDeviceDetailList() {
		this.data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return super.buildSaasApi("device.group.GetGroupDeviceDetailList", gson.toJson(data), "1931050");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

}
