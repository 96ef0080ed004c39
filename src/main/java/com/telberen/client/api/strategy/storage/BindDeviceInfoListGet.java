/*
 * Lists bound devices with their channels and storage strategy state, taking limit and bindId as
 * request fields. build() passes Gson JSON of data under a fixed method name to the inherited
 * buildSaasApi. Response.parseData maps the reply onto nested device and channel lists.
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

public class BindDeviceInfoListGet extends SaasApiRequest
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
				// On a parse error the trace is printed and data stays null.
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

		public List<DeviceListElement> deviceList = new ArrayList<>();

		public static class DeviceListElement
		{

			public String ability;
			public List<ChannelListElement> channelList = new ArrayList<>();
			public String deviceModel;
			public String deviceId;
			public int channelNum;
			public String accessType;
			public String name;
			public String status;
			public long bindId;

			public static class ChannelListElement
			{

				public String channelName;
				public String storageStrategyStatus;
				public String storageStrategyExpireTime;
				public String channelId;
				public String status;
				public String strategyType;
			}

		}

	}

	public boolean build()
	{
		Gson gson = new Gson();
		return buildSaasApi("strategy.storage.BindDeviceInfoListGet", gson.toJson(data), "1651189");
	}

	public static class RequestData
	{

		/**
		 * Both fields are primitives, so they are always sent; left unset, the body is
		 * {"limit":0,"bindId":0}.
		 */
		public int limit;
		public long bindId;
	}

}
