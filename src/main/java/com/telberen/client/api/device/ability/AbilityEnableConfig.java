/*
 * Sends one deviceId with two nested lists of type and enable pairs: one list for the device and
 * one per channel. build serializes the whole tree with Gson and returns buildSaasApi's result.
 * The Response reads no fields, so parseData yields at most an empty ResponseData.
 */
package com.telberen.client.api.device.ability;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Request bean for "device.ability.AbilityEnableConfig"; its fields are the ones that the cloud services set and read.
 */
public class AbilityEnableConfig extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public String deviceId;
		/**
		 * Both lists start empty rather than null, so an untouched request still carries arrays,
		 * e.g. {"device":[],"channels":[]} when deviceId is also unset, since Gson leaves null
		 * fields out.
		 */
		public List<DeviceElement> device = new ArrayList<>();
		public List<ChannelsElement> channels = new ArrayList<>();
		public static class DeviceElement {
			public String type;
			public String enable;
		}
		public static class ChannelsElement {
			/**
			 * channelId is an int, so it is always written, as 0 when unset; each channel keeps
			 * its own detail list, which is also empty by default.
			 */
			public int channelId;
			public List<DetailElement> detail = new ArrayList<>();
			public static class DetailElement {
				public String type;
				public String enable;
			}
		}
	}

	public boolean build() {
		Gson gson = new Gson();
		// This local type is only the API name passed to buildSaasApi; the type fields inside the
		// elements travel separately, in the JSON body.
		String type = "device.ability.AbilityEnableConfig";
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
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
	}
}
