/*
 * Describes the remote call order.confirm.GetCombineConfirmDetail, with the same build-then-parse
 * flow as the cloud confirm request. Here the caller identifies goods through groupId and
 * combineGroupId instead of productId and goodsType. Gson serializes data when build runs, and the
 * returned data object is bound by field name onto ResponseData.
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

public class GetCombineConfirmDetail extends SaasApiRequest {
	public static class RequestData {
		public String channelId;
		public String combineGroupId;
		public String deviceId;
		public String groupId;
		public static class GoodsListElement {
			public long goodsId;
			public int num;
		}
		/**
		 * Initialized empty, so an unfilled request still sends an empty array rather than
		 * omitting goodsList.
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
		// Any RequestData field still null when build runs is dropped from the JSON by Gson's
		// defaults, not sent as null.
		return buildSaasApi("order.confirm.GetCombineConfirmDetail", gson.toJson(data), "1783326");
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
		public static class UseCouponInfoElement {
			public long couponId;
			public String couponName;
			public String couponUserCode;
			public String discountMoney;
		}
		/**
		 * A list here, so a JSON object under useCouponInfo would fail to parse into this type,
		 * and an array would fail in the cloud variant.
		 */
		public List<UseCouponInfoElement> useCouponInfo = new ArrayList<UseCouponInfoElement>();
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
				// A JsonParseException is only printed, which leaves data null on a fresh
				// Response; a missing list key instead leaves its empty initializer in place.
				data = gson.fromJson(dataObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}
