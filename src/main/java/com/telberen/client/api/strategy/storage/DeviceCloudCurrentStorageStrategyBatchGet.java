/*
 * Fetches the current cloud storage strategy state for many device channels in one call. Callers
 * add deviceId and channelId pairs to data.deviceList. build() passes Gson JSON of data under a
 * fixed method name to the inherited buildSaasApi, and Response.parseData maps the reply onto
 * deviceStorages.
 */
package com.telberen.client.api.strategy.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceCloudCurrentStorageStrategyBatchGet extends SaasApiRequest
{

	public RequestData data = new RequestData();

	public TelberenResponse createResponse()
	{
		return new Response();
	}

	public static class Response extends SaasApiResponse
	{

		public ResponseData data;

		public void parseData(JSONObject json)
		{
			Gson gson = new Gson();
			try
			{
				// If parsing fails, the exception is printed and data stays null.
				data = gson.fromJson(json.toString(), ResponseData.class);
			}
			catch (JsonParseException e)
			{
				e.printStackTrace();
			}
		}

	}

	public static class ResponseData
	{

		/**
		 * Empty, not null, when the reply has no deviceStorages key.
		 */
		public List<DeviceStoragesElement> deviceStorages = new ArrayList<>();

		public static class DeviceStoragesElement
		{

			public String channelId;
			public String deviceId;
			public String recordSwitchStatus;
			public String storageStrategyStatus;
			public String storageStrategyExpireTime;
		}

	}

	public boolean build()
	{
		Gson gson = new Gson();
		return buildSaasApi("strategy.storage.DeviceCloudCurrentStorageStrategyBatchGet", gson.toJson(data), "1691985");
	}

	public static class RequestData
	{

		/**
		 * Starts empty; with no entries, build() sends {"deviceList":[]}.
		 */
		public List<DeviceListElement> deviceList = new ArrayList<>();

		public static class DeviceListElement
		{

			public String channelId;
			public String deviceId;
		}

	}

}
