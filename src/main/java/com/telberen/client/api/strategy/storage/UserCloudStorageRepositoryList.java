/*
 * Fetches the user's cloud storage as two lists, one of per-device strategies and one of
 * repository strategies. The request has only the _nouse field. build() passes Gson JSON of data
 * under a fixed method name to the inherited buildSaasApi, and Response.parseData maps the reply
 * onto ResponseData.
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

public class UserCloudStorageRepositoryList extends SaasApiRequest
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
				// A parse error is printed and swallowed, so data may be null.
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
		 * Both lists start empty, so a reply lacking either key still yields a usable list.
		 */
		public List<UserDeviceStrategyListElement> userDeviceStrategyList = new ArrayList<>();
		public List<UserRepositoryStrategyListElement> userRepositoryStrategyList = new ArrayList<>();

		public static class UserRepositoryStrategyListElement
		{

			public String repositoryId;
			public String recordSaveDays;
			public String serviceTime;
		}

		public static class UserDeviceStrategyListElement
		{

			public String endTime;
			public String deviceId;
			public String startTime;
			public String channelId;
			public String recordSaveDays;
			public int remainDays;
			public String autoRenewal;
			public String channelName;
		}

	}

	public boolean build()
	{
		Gson gson = new Gson();
		return buildSaasApi("strategy.storage.UserCloudStorageRepositoryList", gson.toJson(data), "1922796");
	}

	public static class RequestData
	{

		/**
		 * Always serialized; when left unset, the body is {"_nouse":0}.
		 */
		public int _nouse;
	}

}
