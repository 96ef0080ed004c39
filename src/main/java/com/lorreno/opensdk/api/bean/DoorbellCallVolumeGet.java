/*
 * Reads a doorbell's current volume. build passes the JSON made from data to buildApi as
 * doorbellCallVolumeGet. After a reply, Response.parseData maps it into ResponseData, whose single
 * int holds the volume as a percentage.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * 获取门铃音量
 */
public class DoorbellCallVolumeGet extends BaseRequest {
    /**
     * token and deviceId start empty; set both before build.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("doorbellCallVolumeGet", Utils.toJSONByBean(data), version, "T");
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
         * token
         */
        public String token = "";
        /**
         * 门铃编号
         */
        public String deviceId = "";
    }

    /**
     * percent is 0 by default, so a value of 0 does not tell you whether the field was present in
     * the reply.
     */
    public static class ResponseData {
        /**
         * 音量值百分比
         */
        public int percent;
    }
}
