/*
 * Fetches the caller's list of cloud storage orders, each with its goods. The request carries only
 * the _nouse field. build() serializes data with Gson and passes it under a fixed method name to
 * the inherited buildSaasApi, and Response.parseData maps the reply onto nested ResponseData
 * lists.
 */
package com.telberen.client.api.strategy.order;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CloudStorageOrderListGet extends SaasApiRequest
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
				// If Gson fails, the exception is printed and data stays null, so check it before
				// walking orderList.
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
		 * Stays empty rather than null when the reply omits orderList, since Gson runs this
		 * initializer.
		 */
		public List<OrderListElement> orderList = new ArrayList<>();

		public static class OrderListElement
		{

			public String apiKey;
			public String currency;
			public String channelId;
			public String orderNo;
			public double orderAmount;
			public String autoRenewalStatus;
			public String createTime;
			public List<GoodListElement> goodList = new ArrayList<>();
			public String payName;
			public int orderStatus;
			public String deviceId;
			public int payAppId;
			public String currencySymbol;
			public int orderType;

			public static class GoodListElement
			{

				public double mktPrice;
				public int serviceTime;
				public int goodTypeId;
				public double salePrice;
				public String labelImg;
				public String mainImg;
				public int remainDay;
				public int windowNum;
				public int goodNum;
				public int goodId;
				public String goodName;
			}

		}

	}

	public boolean build()
	{
		Gson gson = new Gson();
		return buildSaasApi("strategy.order.CloudStorageOrderListGet", gson.toJson(data), "1964529");
	}

	public static class RequestData
	{

		/**
		 * An int is always serialized, so the request body is {"_nouse":0} unless it is set.
		 */
		public int _nouse;
	}

}
