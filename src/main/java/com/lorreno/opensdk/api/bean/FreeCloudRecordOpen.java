/*
 * Enables a free cloud recording plan for one channel of a device. build sends the channel, token,
 * plan id and device id under freeCloudRecordOpen. The reply maps to a placeholder-only
 * ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * 设备开通免费云录方案
 */
public class FreeCloudRecordOpen extends BaseRequest {
    /**
     * Fill channelId, token, strategyId and deviceId before build.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("freeCloudRecordOpen", Utils.toJSONByBean(data), version, "T");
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

    /**
     * strategyId is a long defaulting to 0, and channelId is a String rather than a number. The
     * plan, channel and device together pick the target.
     */
    public static class RequestData {
        /**
         * 通道号
         */
        public String channelId = "";
        /**
         * token
         */
        public String token = "";
        /**
         * 云录方案ID
         */
        public long strategyId;
        /**
         * 设备ID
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
