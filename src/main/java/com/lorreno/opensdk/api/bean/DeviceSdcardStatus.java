/*
 * Builds a deviceSdcardStatus request with flag "F", carrying the method name both as the API name
 * and as a final field in the payload. The reply maps onto a single status string.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class DeviceSdcardStatus extends BaseRequest {
    public static class RequestData {
        /**
         * Because the field is final, every payload names deviceSdcardStatus.
         */
        public final String method  = "deviceSdcardStatus";
        public String token         = "";
        public String deviceId      = "";
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        // Unlike DevicePTZInfo, which also uses "F", the API name here is the method name rather
        // than "pass".
        return this.buildApi("deviceSdcardStatus", Utils.toJSONByBean(data),dataVersion,"F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        /**
         * status is a raw string, with no mapping to fixed values in this class.
         */
        public String status      = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
