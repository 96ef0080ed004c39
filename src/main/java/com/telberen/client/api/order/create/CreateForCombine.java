/*
 * Builds the order.create.CreateForCombine call from group IDs, goods and an optional coupon code,
 * and parses the returned orderId. build turns data into JSON with Gson for buildSaasApi, and
 * Response maps the returned data object by field name.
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

public class CreateForCombine extends SaasApiRequest {
	public static class RequestData {
		public String groupId;
		public static class GoodsListElement {
			/**
			 * Numeric here, so goodsId and num are sent unquoted, and num is 0 if it is never set.
			 */
			public long goodsId;
			public int num;
		}
		public List<GoodsListElement> goodsList = new ArrayList<GoodsListElement>();
		public String channelId;
		public String deviceId;
		public String combineGroupId;
		/**
		 * A null coupon code is dropped from the JSON by Gson's defaults, not sent as null.
		 */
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
		return buildSaasApi("order.create.CreateForCombine", gson.toJson(data), "1738393");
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
				// A parse failure only prints the stack trace, leaving data null on a fresh
				// Response, so callers should check it before reading orderId.
				data = gson.fromJson(dataObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}
