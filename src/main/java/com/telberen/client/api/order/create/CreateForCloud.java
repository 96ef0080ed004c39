/*
 * Builds the order.create.CreateForCloud call from the public data fields and parses the reply,
 * which carries only an orderId. build serializes data with Gson and hands it to buildSaasApi.
 * Response binds the returned data object onto ResponseData.
 */
package com.telberen.client.api.order.create;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CreateForCloud extends SaasApiRequest {
	public static class RequestData {
		public String productId;
		public static class GoodsListElement {
			/**
			 * Unlike the combine create request, goodsId and num are Strings, so they are sent
			 * quoted, for example {"goodsId":"42","num":"1"}.
			 */
			public String goodsId;
			public String num;
		}
		public List<GoodsListElement> goodsList = new ArrayList<GoodsListElement>();
		public String channelId;
		public String deviceId;
		public String goodsType;
		public String couponUserCode;
	}
	public RequestData data = new RequestData();
	
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson(); 
		// Passes the same third argument as GetCloudConfirmDetail; the request is serialized at
		// this call, so later edits to data are not included.
		return buildSaasApi("order.create.CreateForCloud", gson.toJson(data), "1975951");
	}

	public static class ResponseData {
		public String orderId;
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;
		
		@Override
		public void parseData(JSONObject dataObj) {
			Gson gson = new Gson();
			try {
				// On malformed JSON only the stack trace is printed and data stays null.
				data = gson.fromJson(dataObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}
