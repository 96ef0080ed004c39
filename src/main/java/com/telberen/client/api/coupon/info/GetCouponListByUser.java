/*
 * Fetches one page of the user's coupons of a given type, along with a popup flag, a total count
 * and the coupon entries. The caller sets page, couponType and count on data, and build sends
 * their Gson form through buildSaasApi. parseData, on the Response from createResponse, builds
 * ResponseData and its CouponListElement entries.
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

public class GetCouponListByUser extends SaasApiRequest {
    public RequestData data;

    public GetCouponListByUser() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("coupon.info.GetCouponListByUser", gson.toJson(data), "1785802");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetCouponListByUser.Response();
    }

    /* ****************************
     *  Nested Classes
     **************************** */
    public static class RequestData {
        /**
         * All three fields are ints, so Gson always writes them; with nothing set, the body is
         * {"page":0,"couponType":0,"count":0}.
         */
        public int page; // 页
        public int couponType; // 优惠券类型
        public int count; // 数量
    }

    public static class ResponseData {
        public String popupFlag; // 弹窗标识
        /**
         * Parsed on its own, apart from couponList; Gson does not check it against the list
         * length.
         */
        public int couponCount; // 优惠券数量
        public List<CouponListElement> couponList; // 优惠券列表

        public static class CouponListElement {
            public long couponId; // 优惠券Id
            public String couponUserCode; // 优惠券用户码
            public String discountMoney; // 折扣金额
            public String moneyCondition; // 金额条件
            public String couponName; // 优惠券名称
            public String beginTime; // 开始时间
            public String endTime; // 结束时间
            public int limitConditionType; // 使用条件类型
            public List<Long> limitGoodsList; // 限定课程ID列表
            public List<String> chargeType; // 限定收费类型

            public CouponListElement() {
                limitGoodsList = new ArrayList<Long>();
                chargeType = new ArrayList<String>();
            }
        }

        public ResponseData() {
            couponList = new ArrayList<CouponListElement>();
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A type mismatch inside any entry, such as couponId given as "abc", throws a
                // JsonParseException subtype. The whole parse then fails, the trace is printed and
                // data stays as it was.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
