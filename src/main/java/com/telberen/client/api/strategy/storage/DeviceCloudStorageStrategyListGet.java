/*
 * Fetches one device channel's cloud storage strategies and status flags, keyed by deviceId and
 * channelId. build() passes Gson JSON of data under a fixed method name to the inherited
 * buildSaasApi. Response.parseData maps the reply onto ResponseData and its strategies list.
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

public class DeviceCloudStorageStrategyListGet extends SaasApiRequest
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
				// On a JsonParseException the trace is printed and data remains null.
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

		public String autoRenewalStatus;
		public String isExistNoPayOrder;
		/**
		 * Empty by default, so a reply without strategies gives an empty list.
		 */
		public List<StrategiesElement> strategies = new ArrayList<>();
		public String channelName;
		public String currentStrategyStatus;
		public String freeStrategyStatus;
		public String recordSwitchStatus;

		public static class StrategiesElement
		{

			public String recordSaveDays;
			public String strategyType;
			public String startTime;
			public String strategyStatus;
			public String endTime;
			public int remainDays;
			public String deviceStrategyListId;
			public String strategyId;
		}

	}

	public boolean build()
	{
		Gson gson = new Gson();
		return buildSaasApi("strategy.storage.DeviceCloudStorageStrategyListGet", gson.toJson(data), "1892684");
	}

	public static class RequestData
	{

		/**
		 * Null values are dropped from the JSON under Gson's defaults.
		 */
		public String channelId;
		public String deviceId;
	}

}
