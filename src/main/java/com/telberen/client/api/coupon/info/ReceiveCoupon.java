/*
 * Claims one coupon for the user by id and reads back the code of the claimed coupon. The caller
 * sets data.couponId, and build serializes it with Gson into the buildSaasApi call. parseData, on
 * the Response from createResponse, fills ResponseData.couponUserCode.
 */
package com.telberen.client.api.coupon.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ReceiveCoupon extends SaasApiRequest {
    public RequestData data;

    public ReceiveCoupon() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("coupon.info.ReceiveCoupon", gson.toJson(data), "1827768");
    }

    @Override
    public TelberenResponse createResponse() {
        return new ReceiveCoupon.Response();
    }

    /* ****************************
     *  Nested Classes
     **************************** */
    public static class RequestData {
        /**
         * Always present in the body as a number; left unset, it is sent as 0.
         */
        public long couponId; // 优惠券ID
    }

    public static class ResponseData {
        public String couponUserCode; // 优惠券编号
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // couponUserCode stays null when the reply omits it, while data itself is still
                // created.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
