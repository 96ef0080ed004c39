/*
 * Sends pay.renew.QuerySign with one agreement value and parses the reply into two status strings.
 * build serializes data with Gson, and Response binds the returned data object onto ResponseData.
 */
package com.telberen.client.api.pay.renew;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class QuerySign extends SaasApiRequest {
	public static class RequestData {
		/**
		 * Shares its name with the agreement field that Sign returns; if left null, it is omitted
		 * from the JSON.
		 */
		public String agreement;
	}
	public RequestData data = new RequestData();
	
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson(); 
		return buildSaasApi("pay.renew.QuerySign", gson.toJson(data), "1687122");
	}

	public static class ResponseData {
		/**
		 * Both statuses are kept as raw strings; this class gives them no meaning and no checks.
		 */
		public String signStatus;
		public String firstPayStatus;
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;
		
		@Override
		public void parseData(JSONObject dataObj) {
			Gson gson = new Gson();
			try {
				// A parse failure is printed only, so data is null on a fresh Response.
				data = gson.fromJson(dataObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}
