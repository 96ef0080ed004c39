/*
 * Requests that the free cloud storage strategy be set on one device channel, named by deviceId
 * and channelId. build() passes Gson JSON of data under a fixed method name to the inherited
 * buildSaasApi, and Response.parseData reads back a result string.
 */
package com.telberen.client.api.strategy.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeviceCloudStorageFreeStrategySetToDevice extends SaasApiRequest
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
				// Parse failures are printed and leave data null.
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

		public String result;
	}

	public boolean build()
	{
		Gson gson = new Gson();
		return buildSaasApi("strategy.storage.DeviceCloudStorageFreeStrategySetToDevice", gson.toJson(data), "1580813");
	}

	public static class RequestData
	{

		public String channelId;
		public String deviceId;
	}

}
