/*
 * Looks up basic device information, such as version, status and ports, for a caller-chosen set of
 * device IDs. The caller fills data.deviceIds, and build serializes it with Gson and submits it
 * through buildSaasApi under a fixed type string. createResponse provides the Response that parses
 * the reply into ResponseData.deviceList.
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
 * 通过设备ID列表获取设备基本列表信息，兼顾也是获取设备硬件版本的接口
 * 
 * 
 */
public class DeviceBasicInfoGetForOpenPlatform extends SaasApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Gson writes deviceIds as a JSON array. For example, IDs A and B give
	 * {"deviceIds":["A","B"]}, and an empty list is still sent as [] rather than omitted.
	 */
	public static class RequestData {
		// 设备ID列表
		public List<String> deviceIds = new ArrayList<String>();
	}

	public boolean build() {
		Gson gson = new Gson();
		String type = "device.list.DeviceBasicInfoGetForOpenPlatform";
		return buildSaasApi(type, gson.toJson(data), "1837229");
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
			public String ability;
			public String port;
			/**
			 * channelNum, port and the other numeric-looking fields are Strings. Gson's String
			 * reading also accepts JSON numbers, so 4 arrives as "4".
			 */
			public String channelNum;
			// 设备型号，lumiapad=Lumia pad,lumiagateway=Lumia gateway,lumiasensorgas=
			// Lumia MQ2,lumiasensorplug= Lumia plug,lumiaswitch=Lumia switch,
			// lumiasensorweather= Lumia weather,lumiawallswitch=Lumia wall
			public String deviceModel;
			public String version;
			public String status;
			/**
			 * canBeUpgrade is kept as the raw string from the reply, with no conversion to a
			 * boolean.
			 */
			public String canBeUpgrade;
			public String rtspPort;
		}
	}

}
