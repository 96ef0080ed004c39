/*
 * Builds a request for a device channel's PTZ values, sent under the API name "pass" with flag "F"
 * and the real method name inside the payload. The reply maps onto three string fields: h, v and
 * z.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class DevicePTZInfo extends BaseRequest {
    public static class RequestData {
        /**
         * Being final, method is fixed to devicePTZInfo in every payload.
         */
        public final String method  = "devicePTZInfo";
        public String token         = "";
        public String channelId     = "";
        public String deviceId      = "";
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        // Routing depends on the method field in the payload, because the API name passed is
        // always "pass".
        return this.buildApi("pass", Utils.toJSONByBean(data),dataVersion,"F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        /**
         * All three values arrive as strings; any numeric use needs parsing by the caller.
         */
        public String h         = "";
        public String v         = "";
        public String z         = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            // data is null until this runs.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
