/*
 * Builds the request that creates a cloud storage order and reads back its order number. Callers
 * fill data, then build() snapshots it as JSON with Gson and passes it, with a fixed method name,
 * to the inherited buildSaasApi, returning that call's boolean. createResponse() supplies the
 * Response whose parseData maps the reply onto ResponseData.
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

public class CloudStorageOrderCreate extends SaasApiRequest
{

	/**
	 * Unset primitives such as orderAmount, payAppId and orderType are still serialized, as 0,
	 * while null strings are left out under Gson's default settings.
	 */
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
				// If Gson rejects the text, the error is only printed, and data stays null on a
				// fresh Response.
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

		public String orderNo;
	}

	public boolean build()
	{
		Gson gson = new Gson();
		return buildSaasApi("strategy.order.CloudStorageOrderCreate", gson.toJson(data), "1972099");
	}

	public static class RequestData
	{

		public String localOrderTime;
		public String cancelUrl;
		public String returnUrl;
		public String receiptEmail;
		/**
		 * Empty by default, so build() sends an empty array if no goods are added.
		 */
		public List<GoodListElement> goodList = new ArrayList<>();
		public String customerFullName;
		public String itemName;
		public String stripeToken;
		public double orderAmount;
		public String customerPhoneNumber;
		public String customerCountry;
		public String customerEmail;
		public String encryptedSecurityCode;
		public String encryptedExpiryYear;
		public String currency;
		public String currencySymbol;
		public int payAppId;
		public String customerZipcode;
		public String customerCPF;
		public String orderTimestamp;
		public String customerCity;
		public String billAddress;
		public String customerState;
		public String customerNumber;
		public String customerNeighborhood;
		public String encryptedCardNumber;
		public String channelId;
		public String deviceId;
		public String customerAddress;
		public String encryptedExpiryMonth;
		public String customerComplement;
		public String autoRenewalStatus;
		public String language;
		public String failBalanceOrderNo;
		public int orderType;

		public static class GoodListElement
		{

			public String goodName;
			public int goodTypeId;
			public int goodNum;
			public int windowNum;
			public int goodId;
		}

	}

}
