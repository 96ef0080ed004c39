/*
 * Lists the device records under "dmss.manage.UserDevicesGet". The request carries no fields, and
 * parseData maps the reply's deviceList into a list of elements with the same fields that
 * UserDeviceAdd sends.
 */
package com.telberen.client.api.dmss.manage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Request bean for "dmss.manage.UserDevicesGet"; its fields are the ones that the cloud services set and read.
 */
public class UserDevicesGet extends SaasApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Has no fields, so build always sends the body {}.
	 */
	public static class RequestData {
	}

	public boolean build() {
		Gson gson = new Gson();
		String type = "dmss.manage.UserDevicesGet";
		return buildSaasApi(type, gson.toJson(data), "210707");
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
				// A JsonParseException is printed and swallowed, so data stays null on a new
				// Response.
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		/**
		 * Starts empty, and Gson keeps that empty list when the reply has no deviceList key, so
		 * iterating it needs no null check in that case.
		 */
		public List<DeviceListElement> deviceList = new ArrayList<>();

		/**
		 * Each element mirrors the add and modify request fields, all as Strings, so any key
		 * missing from an entry leaves that field null.
		 */
		public static class DeviceListElement {
			public String did;
			public String deviceAddType;
			public String moduleType;
			public String deviceSerialNumber;
			public String deviceDdnsDomain;
			public String deviceIp;
			public String devicePort;
			public String deviceUserName;
			public String devicePassword;
			public String deviceName;
			public String channelCount;
			public String previewType;
			public String playbackType;
			public String isSupportPreview;
			public String hasVto;
			public String soundOnly;
			public String roomName;
			public String showRoomName;
			public String extra;
		}
	}
}
