/*
 * Sets a doorbell's volume. The caller puts the percentage into data before build, which sends it
 * under doorbellCallVolumeSet. The reply is mapped by Response.parseData into a ResponseData that
 * also carries a percent value.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * 设置门铃音量
 */
public class DoorbellCallVolumeSet extends BaseRequest {
    /**
     * Set deviceId, token and percent before build; percent defaults to 0 if left unset.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("doorbellCallVolumeSet", Utils.toJSONByBean(data), version, "T");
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

        public ResponseData data;
    }

    public static class RequestData {
        /**
         * 门铃编号
         */
        public String deviceId = "";
        /**
         * token
         */
        public String token = "";
        /**
         * 音量值百分比
         */
        public int percent;
    }

    /**
     * The reply's percent is read into its own int field, separate from the request's percent.
     */
    public static class ResponseData {
        /**
         * 音量值百分比
         */
        public int percent;
    }
}
