/*
 * Sends order.pay.GetPayConfigList for an order, list type, platform and user, and maps the reply
 * into timing, amount, status and one payment option. build serializes data, and Response binds
 * the returned data object onto ResponseData.
 */
package com.telberen.client.api.order.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetPayConfigList extends SaasApiRequest {
	public static class RequestData {
		public String orderId;
		public String payListType;
		public String platform;
		public String userId;
	}
	public RequestData data = new RequestData();
	
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson(); 
		return buildSaasApi("order.pay.GetPayConfigList", gson.toJson(data), "1976432");
	}

	public static class ResponseData {
		/**
		 * sort is a String here, so a numeric sort key in the reply is read as text, not as a
		 * number.
		 */
		public static class PayInfo {
			public String appId;
			public String displayName;
			public String sort;
		}
		public long leftTime;
		/**
		 * A double here, while the confirm responses hold totalAmount as a String, so each reply
		 * must use the matching JSON type.
		 */
		public double totalAmount;
		public int checkStatus;
		/**
		 * A single object, not a list; a missing payInfo key keeps this empty initializer, because
		 * Gson builds ResponseData through its no-argument constructor.
		 */
		public PayInfo payInfo = new PayInfo();
		public String orderId;
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;
		
		@Override
		public void parseData(JSONObject dataObj) {
			Gson gson = new Gson();
			try {
				// Malformed JSON only prints a stack trace, leaving data null.
				data = gson.fromJson(dataObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}
