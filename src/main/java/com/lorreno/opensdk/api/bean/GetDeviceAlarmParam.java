/*
 * Reads a channel's motion detection setup: a level, a sensitivity and an alarm region laid out as
 * a grid. build sends channelId, token and deviceId under getDeviceAlarmParam. The Response maps
 * the reply into ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * 获取移动侦测布防点阵信息
 */
public class GetDeviceAlarmParam extends BaseRequest {
    /**
     * Set channelId, token and deviceId before build.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("getDeviceAlarmParam", Utils.toJSONByBean(data), version, "T");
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
    }

    /**
     * region is a String bitmap over a grid whose size is given by row and column, so read those
     * two before reading region. stall and sensitive are plain ints defaulting to 0.
     */
    public static class ResponseData {
        /**
         * 档位
         */
        public int stall;
        /**
         * 列数
         */
        public int column;
        /**
         * 灵敏度
         */
        public int sensitive;
        /**
         * 报警区域bitmap
         */
        public String region = "";
        /**
         * 行数
         */
        public int row;
    }
}
