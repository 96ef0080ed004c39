/*
 * Asks device.realTime.GetCouponListByUserAndDid whether a single device channel has usable
 * coupons for the given charge types, and reads back one string field. RequestData holds one
 * device ID, one channel ID and a list of charge types. build() serializes it with Gson at call
 * time, so fill it first. The reply is not a list: ResponseData exposes only hasCoupon.
 */
package com.telberen.client.api.device.realTime;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ClassName: GetCouponListByUserAndDid
 * Description:获取通道当前可用的优惠券列表（免费资源包类型）
 */
public class GetCouponListByUserAndDid extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        // With only deviceId and channelId set, the body still contains "chargeTypes":[] because
        // the list starts empty instead of null.
        return buildSaasApi("device.realTime.GetCouponListByUserAndDid", json, "1938861");
    }

    public static class RequestData {

        /**
         * 用户设备唯一码
         * eg=EZVIZT1830201510244D
         */
        public String deviceId;

        /**
         * 用户设备列表下所属通道唯一码
         * eg=thirdparty$FD367BAE$101
         */
        public String channelId;

        /**
         * 收费服务类型列表
         */
        public List<String> chargeTypes = new ArrayList<String>();
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        /**
         * 返回body
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A malformed reply is printed and dropped, leaving data null instead of a
                // ResponseData with a null hasCoupon.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Kept as a String, so a JSON boolean is read as "true" or "false" text. Callers compare
         * strings rather than test a flag.
         */
        public String hasCoupon;

    }
}
