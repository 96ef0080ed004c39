/*
 * Selects the ring a doorbell uses. The caller puts a ring index from DoorbellMusicList into data,
 * and build sends it under doorbellMusicSet. The reply maps to a placeholder-only ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * 设置门铃铃声
 */
public class DoorbellMusicSet extends BaseRequest {
    /**
     * Set deviceId, token and index before build.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("doorbellMusicSet", Utils.toJSONByBean(data), version, "T");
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
     * index is an int defaulting to 0. DoorbellsTestRing takes its index as a String instead.
     */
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
         * 铃声索引
         */
        public int index;
    }

    public static class ResponseData {
        /**
         * 占位字段
         */
        public int _nouse;
    }
}
