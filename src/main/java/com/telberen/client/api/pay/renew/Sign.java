/*
 * Sends pay.renew.Sign with device, goods, amount, channel and period fields, and parses the reply
 * into an agreement and payData string. build serializes data with Gson for buildSaasApi, and
 * Response binds the returned data object onto ResponseData.
 */
package com.telberen.client.api.pay.renew;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class Sign extends SaasApiRequest {
	public static class RequestData {
		public String deviceId;
		/**
		 * An int here while goodsId and amount are Strings; it is always sent, as 0 if never set.
		 */
		public int goodsType;
		public String goodsId;
		public String amount;
		public String channelId;
		/**
		 * The period fields are Strings and are sent quoted, for example "periodNumber":"12".
		 */
		public String periodType;
		public String periodNumber;
	}
	public RequestData data = new RequestData();
	
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson(); 
		return buildSaasApi("pay.renew.Sign", gson.toJson(data), "1930113");
	}

	public static class ResponseData {
		/**
		 * Has the same name as the field QuerySign's request takes.
		 */
		public String agreement;
		public String payData;
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;
		
		@Override
		public void parseData(JSONObject dataObj) {
			Gson gson = new Gson();
			try {
				// On JsonParseException only the stack trace is printed, and data stays null.
				data = gson.fromJson(dataObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}
