/*
 * Fetches the strategy of one user repository, chosen by repositoryId. build() passes Gson JSON of
 * data under a fixed method name to the inherited buildSaasApi, and Response.parseData maps the
 * reply onto ResponseData.
 */
package com.telberen.client.api.strategy.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UserRepositoryStrategyGet extends SaasApiRequest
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
				// A failure is printed and leaves data null.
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

		public String recordSaveDays;
		public String strategyId;
		public String operateUniqueId;
		public String serviceTime;
	}

	public boolean build()
	{
		Gson gson = new Gson();
		return buildSaasApi("strategy.storage.UserRepositoryStrategyGet", gson.toJson(data), "1818748");
	}

	public static class RequestData
	{

		/**
		 * A primitive long, so it is always sent; left unset, it goes out as 0.
		 */
		public long repositoryId;
	}
}
