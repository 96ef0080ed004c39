/*
 * Describes the remote call order.confirm.GetCloudConfirmDetail. The caller fills the public data
 * object, and build turns it into JSON with Gson and passes it to buildSaasApi together with the
 * call name and a fixed third argument. The Response made by createResponse then maps the returned
 * data object onto ResponseData. The field names here must match the JSON keys exactly, because
 * Gson binds them by name.
 */
package com.telberen.client.api.order.confirm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetCloudConfirmDetail extends SaasApiRequest {
	public static class RequestData {
		public String channelId;
		public String deviceId;
		public String goodsType;
		public String productId;
		public static class GoodsListElement {
			public long goodsId;
			public int num;
		}
		/**
		 * Starts as an empty list rather than null, so a request with no goods still sends
		 * "goodsList":[] instead of dropping the key.
		 */
		public List<GoodsListElement> goodsList = new ArrayList<GoodsListElement>();
	}
	public RequestData data = new RequestData();
	
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson(); 
		// Serializes data at the moment build runs, so all fields must be set first; with Gson's
		// default settings a null String field is left out of the JSON entirely.
		return buildSaasApi("order.confirm.GetCloudConfirmDetail", gson.toJson(data), "1975951");
	}

	public static class ResponseData {
		public static class ListElement {
			public long goodsId;
			public String goodsName;
			public String itemType;
			public int nums;
			public String salePrice;
			public String mktPrice;
			public String specDescInfo;
			public String imgSrc;
			public long totalGoodsId;
			public long goodsTypeId;
		}
		public String totalAmount;
		public String orderTotalDiscount;
		public String couponTotalDiscount;
		public static class UseCouponInfo {
			public long couponId;
			public String couponName;
			public String couponUserCode;
			public String discountMoney;
		}
		/**
		 * Expects a single JSON object under useCouponInfo; GetCombineConfirmDetail expects a list
		 * under the same key.
		 */
		public UseCouponInfo useCouponInfo = new UseCouponInfo();
		public List<ListElement> list = new ArrayList<ListElement>();
		public static class PayInfoElement {
			public String appId;
			public String displayName;
		}
		public List<PayInfoElement> payInfo = new ArrayList<PayInfoElement>();
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;
		
		@Override
		public void parseData(JSONObject dataObj) {
			Gson gson = new Gson();
			try {
				// If the JSON does not fit ResponseData, the stack trace is printed and data keeps
				// its prior value, which is null on a fresh Response, so readers must check it.
				data = gson.fromJson(dataObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}
