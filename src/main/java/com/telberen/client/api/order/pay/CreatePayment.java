/*
 * Sends order.pay.CreatePayment with an order, a payment app and a return URL, and parses the
 * reply into orderId and html. build serializes data with Gson for buildSaasApi, and Response
 * binds the returned data object onto ResponseData.
 */
package com.telberen.client.api.order.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CreatePayment extends SaasApiRequest {
	public static class RequestData {
		/**
		 * Unset fields are null and are omitted from the JSON rather than sent empty.
		 */
		public String orderId;
		public String payAppId;
		public String returnUrl;
	}
	public RequestData data = new RequestData();
	
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson(); 
		return buildSaasApi("order.pay.CreatePayment", gson.toJson(data), "1747183");
	}

	public static class ResponseData {
		public String orderId;
		/**
		 * Returned as an opaque string; this class does not parse or check it.
		 */
		public String html;
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;
		
		@Override
		public void parseData(JSONObject dataObj) {
			Gson gson = new Gson();
			try {
				// On JsonParseException only a stack trace is printed and data remains null.
				data = gson.fromJson(dataObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}
