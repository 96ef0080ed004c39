/*
 * Requests the Bluetooth locks bound through gateways and maps the reply into typed objects. build
 * turns the placeholder request body into JSON with Gson and passes it to buildSaasApi, together
 * with a fixed type string and a fixed numeric string. createResponse supplies the Response whose
 * parseData fills ResponseData from the returned JSON.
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
 * 获取绑定的蓝牙门锁(以网关挂载的百通门锁)基本列表
 * 
 */
public class BindBluetoothDeviceBasicListGet extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		/**
		 * This field carries no parameter. Gson always writes an int, so an untouched body is sent
		 * as {"_nouse":0}.
		 */
		public int _nouse;
	}

	public boolean build() {
		Gson gson = new Gson();
		String type = "device.list.BindBluetoothDeviceBasicListGet";
		return buildSaasApi(type, gson.toJson(data), "1627098");
	}

	public TelberenResponse createResponse() {
		return new BindBluetoothDeviceBasicListGet.Response();
	}

	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonData) {
			Gson gson = new Gson();
			try {
				// A JsonParseException is only printed, so data keeps its prior value, which is
				// null on a fresh Response. Callers must check data before reading deviceList.
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();

		public static class DeviceListElement {
			//网关设备ID
			public String deviceId;
			//蓝牙锁ID
			public String uuid;
			//网关设备名称
			public String deviceName;
			//蓝牙锁名称
			public String BluetoothModeName;
			//蓝牙锁ID-字符串格式
			public String BluetoothModeName2;
			//产品类别
			public String catalog;
			//网关设备型号
			public String deviceModel;
			public String deviceModelName;
			//0-未共享；1-共享
			public String shareStatus;
			public String shareToOthers;
		}
	}

}
