/*
 * Builds a doorbellCallAnswer call from a device id and token, sent with dataVersion and "T"
 * through buildApi. The reply maps onto a ResponseData holding only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class DoorbellCallAnswer extends BaseRequest {
    public static class RequestData {
        public String deviceId           = "";
        public String token              = "";
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build(int dataVersion) {
        // The bean is converted when build runs, so both fields must be set first.
        return this.buildApi("doorbellCallAnswer",Utils.toJSONByBean(data), dataVersion,"T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int _nouse = 0;
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            // Response.data is null until this mapping runs.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
