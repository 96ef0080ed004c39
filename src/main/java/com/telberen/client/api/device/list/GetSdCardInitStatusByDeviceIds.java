/*
 * Checks, for a list of device ids, whether each device's cloud SD card still needs initializing,
 * and returns a needInit flag per device. The request is only a list of ids, which build
 * serializes with Gson. Response binds the reply's deviceList, which stays an empty list if the
 * reply has none.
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
 * 是否需要给云SD卡初始化
 *
 */
public class GetSdCardInitStatusByDeviceIds extends SaasApiRequest {

	public RequestData data = new RequestData();

	public static class RequestData {
		public static class DeviceListElement {

			/**
			 * An element whose deviceId is null is sent as {}, because Gson omits null fields.
			 */
			public String deviceId;

		}

		public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();
	}

	@Override
	public boolean build() {
		return buildSaasApi("device.list.GetSdCardInitStatusByDeviceIds", new Gson().toJson(data), "1756180");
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
				// If binding fails, the trace is printed and data stays null.
				this.data = gson.fromJson(data.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {

		public static class DeviceListElement {

			public String deviceId;

			/**
			 * 1 Yes, 0 No
			 */
			public String needInit;

		}

		public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();

	}
}
