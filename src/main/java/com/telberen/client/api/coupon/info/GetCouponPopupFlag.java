/*
 * Reads the popup flag stored for one charge type. The caller sets data.chargeType, and build
 * sends it as Gson JSON through buildSaasApi. parseData, on the Response from createResponse,
 * fills ResponseData.popupFlag from the reply.
 */
package com.telberen.client.api.coupon.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetCouponPopupFlag extends SaasApiRequest {
    public RequestData data;

    public GetCouponPopupFlag() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("coupon.info.GetCouponPopupFlag", gson.toJson(data), "1824036");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetCouponPopupFlag.Response();
    }

    /* ****************************
     *  Nested Classes
     **************************** */
    public static class RequestData {
        public String chargeType; // 收费类型
    }

    public static class ResponseData {
        /**
         * Same name and type as SetCouponPopupFlag.RequestData.flag, so a value read here can be
         * written back as is.
         */
        public String popupFlag; // 弹窗标识
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // If the reply lacks popupFlag, data is still created and popupFlag is null.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
