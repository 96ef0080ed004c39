/*
 * Requests the show-number list for phone alarm calls. build() passes Gson JSON of data under a
 * fixed method name to the inherited buildSaasApi, and Response.parseData maps the reply onto
 * ResponseData.
 */
package com.telberen.client.api.strategy.phoneAlarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class PhoneCallShowNumGet extends SaasApiRequest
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
				// Failures are printed, leaving data null.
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

		public String showNumList;
	}

	public boolean build()
	{
		Gson gson = new Gson();
		return buildSaasApi("strategy.phoneAlarm.PhoneCallShowNumGet", gson.toJson(data), "1891471");
	}

	public static class RequestData
	{

		/**
		 * Always serialized, so the body is {"_nouse":0}.
		 */
		public int _nouse;
	}

}
