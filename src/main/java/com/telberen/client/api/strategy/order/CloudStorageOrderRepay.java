/*
 * Builds a repayment request for the order named by orderNo, with the same payment and customer
 * fields as order creation but no goods list. build() snapshots data as Gson JSON and passes it
 * under a fixed method name to the inherited buildSaasApi. Response.parseData reads back an order
 * number.
 */
package com.telberen.client.api.strategy.order;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CloudStorageOrderRepay extends SaasApiRequest
{

	/**
	 * Fill this before build(); later changes are not in the JSON string already passed on.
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
				// A JsonParseException is printed and swallowed, so data can be null afterward.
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
		return buildSaasApi("strategy.order.CloudStorageOrderRepay", gson.toJson(data), "1972099");
	}

	public static class RequestData
	{

		public String customerAddress;
		public String localOrderTime;
		public String cancelUrl;
		public String encryptedExpiryYear;
		public String currency;
		public String currencySymbol;
		public String customerNeighborhood;
		public String customerPhoneNumber;
		public String customerCountry;
		public String customerEmail;
		public String encryptedSecurityCode;
		public String orderNo;
		/**
		 * A double is always serialized, so leaving it unset sends 0.0.
		 */
		public double orderAmount;
		public String customerComplement;
		public int payAppId;
		public String customerZipcode;
		public String customerCPF;
		public String orderTimestamp;
		public String customerCity;
		public String billAddress;
		public String customerState;
		public String encryptedCardNumber;
		public String channelId;
		public String deviceId;
		public String itemName;
		public String autoRenewalStatus;
		public String encryptedExpiryMonth;
		public String receiptEmail;
		public String language;
		public String customerFullName;
		public String stripeToken;
		public String returnUrl;
		public String customerNumber;
	}

}
