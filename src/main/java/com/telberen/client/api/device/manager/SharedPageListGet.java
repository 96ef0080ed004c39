/*
 * Fetches one page of devices shared with a user through device.manager.SharedPageListGet.
 * RequestData carries the accepting user's numeric id and the paging values, and build serializes
 * it with Gson for buildSaasApi. The reply binds to ResponseData, a device list in which each
 * device holds lists of channels and of AP entries, each with its own share fields.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 分享的设备列表
 */
public class SharedPageListGet extends SaasApiRequest
{
	public RequestData data = new RequestData();

	@Override
	public boolean build()
	{
		Gson gson = new Gson();
		return buildSaasApi("device.manager.SharedPageListGet", gson.toJson(this.data), "1947203");
	}

	@Override
	public TelberenResponse createResponse()
	{
		return new Response();
	}

	public static class RequestData
	{
		/**
		 * A long, serialized as a JSON number and sent as 0 when unset, like the two int paging
		 * fields.
		 */
		public long acceptUserId;
		/**
		 * A caller that never sets pageSize sends 0, since no default is applied here.
		 */
		public int pageSize;
		/**
		 * The class keeps no paging state, so each call sends offset exactly as the caller last
		 * set it.
		 */
		public int offset;
	}

	public static class ResponseData
	{
		/**
		 * Empty, not null, when the reply has no deviceList.
		 */
		public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();

		public static class DeviceListElement
		{

			public String channelNum;
			public String name;
			public String deviceId;
			/**
			 * channels and apList also start empty, so an absent key yields no entries.
			 */
			public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
			public String deviceModel;
			public String shareFunctions;
			public List<ApListElement> apList = new ArrayList<ApListElement>();
			public String productId;
			public String shareStatus;

			public static class ChannelsElement
			{

				public String shareFunctions;
				public String channelId;
				public String shareStatus;
				public String channelName;
				public String status;
				public String ability;
			}

			public static class ApListElement
			{

				public String shareFunctions;
				public String apVersion;
				public String apId;
				public String apName;
				/**
				 * The only int in the element, so a missing key reads as 0.
				 */
				public int apStatus;
				public String apType;
				public String apModel;
				public String apEnable;
				public String apCapacity;
			}
		}
	}

	public static class Response extends SaasApiResponse
	{
		public ResponseData data;

		/**
		 * On failure the stack trace is printed and data stays null.
		 */
		@Override
		public void parseData(JSONObject jData)
		{
			Gson gson = new Gson();
			try
			{
				data = gson.fromJson(jData.toString(), ResponseData.class);
			}
			catch (JsonParseException e)
			{
				e.printStackTrace();
			}
		}
	}
}
