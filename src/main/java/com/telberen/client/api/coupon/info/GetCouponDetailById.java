/*
 * Fetches one coupon by its numeric id and reads back its name, codes, amounts, claim and use
 * windows, status and usage limits. The caller sets data.couponId, and build serializes it with
 * Gson and hands it to buildSaasApi. The Response made by createResponse fills ResponseData in
 * parseData.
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

public class GetCouponDetailById extends SaasApiRequest {
    public RequestData data;

    public GetCouponDetailById() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("coupon.info.GetCouponDetailById", gson.toJson(data), "1827923");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetCouponDetailById.Response();
    }

    /* ****************************
     *  Nested Classes
     **************************** */
    public static class RequestData {
        /**
         * A primitive long, so it is always in the body; left unset, it goes out as {"couponId":0}
         * rather than being omitted.
         */
        public long couponId; // 优惠券id
    }

    public static class ResponseData {
        public String couponName; // 优惠券名称
        public String couponUserCode; // 优惠券用户码
        /**
         * Amounts and times are held as strings; Gson reads a JSON number into these fields as its
         * text, so 10 arrives as "10".
         */
        public String discountMoney; // 优惠券减免额
        public String moneyCondition; // 满足多少才能使用
        public String getBeginTime; // 领取开始时间
        public String getEndTime; // 领取结束时间
        public String useBeginTime; // 使用开始时间
        public String useEndTime; // 使用结束时间
        public String couponStatus; // 优惠券状态
        public int limitConditionType; // 使用条件类型
        public List<Long> limitGoodsList; // 限定课程ID列表
        public List<String> chargeType; // 限定收费类型

        /**
         * Gson builds ResponseData through this no-arg constructor, so a reply without
         * limitGoodsList or chargeType keeps these empty lists instead of null. An explicit JSON
         * null still sets them to null.
         */
        public ResponseData() {
            limitGoodsList = new ArrayList<Long>();
            chargeType = new ArrayList<String>();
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
