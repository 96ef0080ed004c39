/*
 * Lists the coupons tied to a channel, a device and a set of charge types, returning a count and
 * one element per coupon. The caller fills data, adding to chargeTypes, which starts empty. build
 * serializes data with Gson for buildSaasApi. parseData, on the Response from createResponse, then
 * rebuilds ResponseData and its nested CouponListElement objects from the reply.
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

public class GetCouponListByServices extends SaasApiRequest {
    public RequestData data;

    public GetCouponListByServices() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("coupon.info.GetCouponListByServices", gson.toJson(data), "1942367");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetCouponListByServices.Response();
    }

    /* ****************************
     *  Nested Classes
     **************************** */
    public static class RequestData {
        public String channelId; // 渠道ID
        public String deviceId; // 设备Id
        public List<String> chargeTypes; // 收费类型

        /**
         * Starting with an empty list means Gson writes "chargeTypes":[] when nothing is added,
         * instead of leaving the key out as it does for a null field.
         */
        public RequestData() {
            chargeTypes = new ArrayList<String>();
        }
    }

    public static class ResponseData {
        /**
         * Read separately from couponList, so nothing here makes it equal to couponList.size().
         */
        public int couponCount; // 绑定优惠券数量
        public List<CouponListElement> couponList; // 绑定优惠券列表

        public static class CouponListElement {
            public String couponName; // 优惠券名称
            public String couponUserCode; // 优惠券用户码
            public String discountMoney; // 优惠券减免额
            public String moneyCondition; // 满足多少才能使用
            public String beginTime; // 开始时间
            public String endTime; // 结束时间
            public long couponId; // 优惠券id
            public int limitConditionType; // 使用条件类型
            public List<Long> limitGoodsList; // 限定课程ID列表
            public List<String> chargeType; // 限定收费类型

            /**
             * Gson creates each list entry through this constructor, so entries whose JSON lacks
             * the two list keys get empty lists rather than null.
             */
            public CouponListElement() {
                limitGoodsList = new ArrayList<Long>();
                chargeType = new ArrayList<String>();
            }
        }

        public ResponseData() {
            // A reply without couponList thus parses to an empty list, and a loop over it runs
            // zero times instead of throwing.
            couponList = new ArrayList<CouponListElement>();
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
