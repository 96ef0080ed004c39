/*
 * Splits the user's coupons into those usable and those not usable for a given set of goods. The
 * caller sets type and adds GoodsListElement entries to data.goodsList, and build serializes data
 * with Gson for buildSaasApi. parseData, on the Response from createResponse, fills canUseList and
 * cannotUseList from the reply.
 */
package com.telberen.client.api.coupon.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetValidCouponList extends SaasApiRequest {
    public RequestData data;

    public GetValidCouponList() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("coupon.info.GetValidCouponList", gson.toJson(data), "1800713");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetValidCouponList.Response();
    }

    /* ****************************
     *  Nested Classes
     **************************** */
    public static class RequestData {
        public String type; // 课程类型
        public List<GoodsListElement> goodsList; // 课程列表

        public static class GoodsListElement {
            /**
             * Both fields are primitives, so each entry always writes goodsId and num; an entry
             * made with new GoodsListElement() and not filled goes out as {"goodsId":0,"num":0}.
             */
            public long goodsId; // 课程id
            public int num; // 数量

            public GoodsListElement() {
            }
        }

        /**
         * An empty goodsList is sent as [] rather than left out; if type is also null, the body is
         * just {"goodsList":[]}.
         */
        public RequestData() {
            goodsList = new ArrayList<GoodsListElement>();
        }
    }

    public static class ResponseData {
        public List<CanUseListElement> canUseList; // 可使用优惠券列表
        public List<CannotUseListElement> cannotUseList; // 不可使用优惠券列表

        public static class CannotUseListElement {
            public String couponUserCode; // 优惠券用户码
            public String discountMoney; // 折扣金额
            public String moneyCondition; // 金额条件
            public String couponName; // 优惠券名称
            /**
             * Declared as String, while CanUseListElement holds couponId as long; Gson turns a
             * JSON number here into its text, so 12 becomes "12".
             */
            public String couponId; // 优惠券Id
            public int limitConditionType; // 使用条件类型
            public String beginTime; // 开始时间
            public String endTime; // 结束时间

            public CannotUseListElement() {
            }
        }

        public static class CanUseListElement {
            public long couponId; // 优惠券Id
            public String couponUserCode; // 优惠券用户码
            public String discountMoney; // 折扣金额
            public String moneyCondition; // 金额条件
            public String couponName; // 优惠券名称
            public int limitConditionType; // 使用条件类型
            public String beginTime; // 开始时间
            public String endTime; // 结束时间

            public CanUseListElement() {
            }
        }

        /**
         * Gson uses this constructor, so a reply missing either list key leaves that list empty
         * rather than null.
         */
        public ResponseData() {
            canUseList = new ArrayList<CanUseListElement>();
            cannotUseList = new ArrayList<CannotUseListElement>();
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
