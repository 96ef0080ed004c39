/*
 * Asks whether a given feature is enabled on a device channel. build sends the channel, token,
 * device and the enable type being queried under getDeviceCameraStatus. The Response maps the
 * reply into a status plus the type that was queried.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * 获取设备的通道配置情况
 */
public class GetDeviceCameraStatus extends BaseRequest {
    /**
     * Set all four request fields before build.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("getDeviceCameraStatus", Utils.toJSONByBean(data), version, "T");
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
     * enableType names which setting to ask about, as a String. The same type is echoed back in
     * ResponseData.enableType.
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
         * 设备ID
         */
        public String deviceId = "";
        /**
         * 使用类型
         */
        public String enableType = "";
    }

    /**
     * status and enableType are both Strings. Check that enableType matches the one requested
     * before trusting status.
     */
    public static class ResponseData {
        /**
         * 使用状态
         */
        public String status = "";
        /**
         * 查询的使用类型
         */
        public String enableType = "";
    }
}
