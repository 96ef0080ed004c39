/*
 * Lists strategies for a user repository, taking limit and repositoryId as request fields. build()
 * passes Gson JSON of data under a fixed method name to the inherited buildSaasApi, and
 * Response.parseData maps the reply onto userRepositoryStrategyList.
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

public class UserRepositoryStrategyListGet extends SaasApiRequest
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

		/**
		 * Empty rather than null when the reply lacks this key.
		 */
		public List<UserRepositoryStrategyListElement> userRepositoryStrategyList = new ArrayList<>();

		public static class UserRepositoryStrategyListElement
		{

			public String recordSaveDays;
			public String repositoryId;
			public String strategyId;
			public String operateUniqueId;
			public String serviceTime;
		}

	}

	public boolean build()
	{
		Gson gson = new Gson();
		return buildSaasApi("strategy.storage.UserRepositoryStrategyListGet", gson.toJson(data), "1820204");
	}

	public static class RequestData
	{

		/**
		 * Both fields are primitives and always sent; left unset, the body is
		 * {"limit":0,"repositoryId":0}.
		 */
		public int limit;
		public long repositoryId;
	}

}
