/*
 * Fetches the details of one cloud storage order by its order number. build() turns data into JSON
 * with Gson and passes it under a fixed method name to the inherited buildSaasApi, returning its
 * result. Response.parseData maps the reply, including its goods list, onto ResponseData.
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

public class CloudStorageOrderDetailGet extends SaasApiRequest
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
				// A parse failure is printed and swallowed, leaving data null on a fresh Response.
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

		public String apiKey;
		public String currency;
		public String channelId;
		public String orderNo;
		public double orderAmount;
		public String autoRenewalStatus;
		public String autoCancelTime;
		public String createTime;
		public int isFailBalance;
		/**
		 * Keys missing from the reply keep this empty list, because Gson runs the no-argument
		 * constructor and its field initializers.
		 */
		public List<GoodListElement> goodList = new ArrayList<>();
		public String payName;
		public int orderStatus;
		public String deviceId;
		public int payAppId;
		public String currencySymbol;
		public int orderType;
		public int isLatestOrder;

		public static class GoodListElement
		{

			public double mktPrice;
			public int serviceTime;
			public int goodTypeId;
			public String remainDay;
			public String labelImg;
			public String mainImg;
			public int windowNum;
			public String salePrice;
			public int goodNum;
			public int goodId;
			public String goodName;
		}

	}

	public boolean build()
	{
		Gson gson = new Gson();
		return buildSaasApi("strategy.order.CloudStorageOrderDetailGet", gson.toJson(data), "1940792");
	}

	public static class RequestData
	{

		/**
		 * Gson's defaults leave a null value out of the JSON, so set this before build().
		 */
		public String orderNo;
	}
}
