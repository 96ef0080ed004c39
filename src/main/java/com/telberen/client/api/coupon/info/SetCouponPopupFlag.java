/*
 * Stores a popup flag for a charge type. The caller fills flag and chargeType, and build sends
 * their Gson form through buildSaasApi. The Response from createResponse parses the reply into a
 * ResponseData that holds no data of use.
 */
package com.telberen.client.api.coupon.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetCouponPopupFlag extends SaasApiRequest {
    public RequestData data;

    public SetCouponPopupFlag() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("coupon.info.SetCouponPopupFlag", gson.toJson(data), "1824036");
    }

    @Override
    public TelberenResponse createResponse() {
        return new SetCouponPopupFlag.Response();
    }

    /* ****************************
     *  Nested Classes
     **************************** */
    public static class RequestData {
        /**
         * Left null, it is dropped from the JSON body by Gson, so only chargeType is sent, e.g.
         * {"chargeType":"x"}.
         */
        public String flag; // 弹窗标识
        public String chargeType; // 收费类型
    }

    public static class ResponseData {
        public int _nouse; // 占位字段
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // ResponseData carries nothing about the outcome; only data being non-null shows
                // that the reply parsed.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
