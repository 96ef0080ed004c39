/*
 * Refuses an incoming doorbell call. build passes the JSON made from data to buildApi as
 * doorbellCallRefuse with the "T" flag. createResponse returns the Response whose parseData fills
 * a placeholder-only ResponseData, so the reply yields no value of its own.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * 拒绝门铃通话
 */
public class DoorbellCallRefuse extends BaseRequest {
    /**
     * Set token and deviceId before build; unset, they go out as empty strings.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("doorbellCallRefuse", Utils.toJSONByBean(data), version, "T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        @Override
        public void parseData(JSONObject root) {
            data = Utils.toBeanByJSON(root, ResponseData.class);
        }

        /**
         * Null until parseData assigns it.
         */
        public ResponseData data;
    }

    public static class RequestData {
        /**
         * token
         */
        public String token = "";
        /**
         * 门铃编号
         */
        public String deviceId = "";
    }

    public static class ResponseData {
        /**
         * 占位字段
         */
        public int _nouse;
    }
}
