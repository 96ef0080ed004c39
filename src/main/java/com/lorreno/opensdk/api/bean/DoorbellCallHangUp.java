/*
 * Hangs up a doorbell call. The caller fills data and calls build, which passes the JSON made from
 * data by Utils.toJSONByBean to buildApi under the name doorbellCallHangUp. createResponse then
 * supplies the Response that maps the reply.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * 挂断门铃通话
 */
public class DoorbellCallHangUp extends BaseRequest {
    /**
     * Fill token and deviceId before build; both start as empty strings, not null.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("doorbellCallHangUp", Utils.toJSONByBean(data), version, "T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    /**
     * data stays null until parseData assigns it; the mapped ResponseData holds only a placeholder
     * int, so it carries no useful value.
     */
    public static class Response extends BaseResponse {
        @Override
        public void parseData(JSONObject root) {
            data = Utils.toBeanByJSON(root, ResponseData.class);
        }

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
