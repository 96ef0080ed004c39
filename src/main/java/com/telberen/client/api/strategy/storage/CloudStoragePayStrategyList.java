/*
 * Fetches cloud storage goods in groups, along with account entries. The request has only the
 * _nouse field. build() passes Gson JSON of data under a fixed method name to the inherited
 * buildSaasApi, and Response.parseData maps the reply onto the groupItems and accounts lists.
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

public class CloudStoragePayStrategyList extends SaasApiRequest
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
				// A parse failure is printed and swallowed; data is then null, not an empty
				// ResponseData.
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
		 * Both lists start empty, so a reply missing either key yields an empty list rather than
		 * null.
		 */
		public List<GroupItemsElement> groupItems = new ArrayList<>();
		public List<AccountsElement> accounts = new ArrayList<>();

		public static class AccountsElement
		{

			public String apiKey;
			public String accountType;
			public String accountNumber;
		}

		public static class GroupItemsElement
		{

			public String createTime;
			/**
			 * Holds the goods for each group and is also empty by default.
			 */
			public List<GoodItemsElement> goodItems = new ArrayList<>();
			public int goodNum;
			public String groupName;
			public int groupId;
			public int isActivity;
			public int sortVal;

			public static class GoodItemsElement
			{

				public double mktPrice;
				public double autoRenewalPrice;
				public int serviceTime;
				public String labelImg;
				public String goodTypeId;
				public String mainImg;
				public int remainDay;
				public int goodId;
				public String goodDesc;
				public String currencySymbol;
				public String isAutoRenewal;
				public double salePrice;
				public String goodName;
				public String currency;
			}

		}

	}

	public boolean build()
	{
		Gson gson = new Gson();
		return buildSaasApi("strategy.storage.CloudStoragePayStrategyList", gson.toJson(data), "1628960");
	}

	public static class RequestData
	{

		/**
		 * Sent as {"_nouse":0} when left unset.
		 */
		public int _nouse;
	}
}
