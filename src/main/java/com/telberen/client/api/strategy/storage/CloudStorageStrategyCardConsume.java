/*
 * Sends a card number with a device and channel for the card-consume call. build() passes Gson
 * JSON of data under a fixed method name to the inherited buildSaasApi, and Response.parseData
 * reads back a result string.
 */
package com.telberen.client.api.strategy.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CloudStorageStrategyCardConsume extends SaasApiRequest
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
		return buildSaasApi("strategy.storage.CloudStorageStrategyCardConsume", gson.toJson(data), "1580813");
	}

	public static class RequestData
	{

		public String channelId;
		public String deviceId;
		/**
		 * Null strings, this one included, are left out of the JSON by Gson's defaults.
		 */
		public String cardNo;
	}

}
