/*
 * Fetches one alarm record by its id. Unlike the other requests here, build uses the generic API
 * name pass with the "F" flag, and the real operation is named by the method field inside
 * RequestData. The Response maps the reply into the alarm's device, channel, time, thumbnail URL,
 * picture URLs, id and type.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 根据报警ID获取报警记录
 */
public class GetAlarmMessageById extends BaseRequest {
    /**
     * Set deviceId, token, alarmId, msgType and channelId before build.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        // "pass" and "F" stay the same across the pass-style requests; only the data bean, and its
        // method value, differs.
        return buildApi("pass", Utils.toJSONByBean(data), version, "F");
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
     * method is final and set at declaration, so every instance names getAlarmMessageById and
     * callers cannot change it.
     */
    public static class RequestData {
        public final String method = "getAlarmMessageById";
        /**
         * 设备编号
         */
        public String deviceId = "";
        /**
         * token
         */
        public String token = "";
        /**
         * 报警ID
         */
        public String alarmId = "";
        /**
         * 报警类型（图片报警：alarm_picture,全部通知：alarm_message）
         */
        public String msgType = "";
        /**
         * 通道号
         */
        public String channelId = "";
    }

    /**
     * alarmId comes back as a long, while the request takes it as a String, so 12345L becomes
     * "12345" before reuse. picurlArray starts as an empty list, and time is a raw long.
     */
    public static class ResponseData {
        /**
         * 设备编号
         */
        public String deviceId = "";
        public long time;
        public String channelId = "";
        /**
         * 报警快照缩略图URL
         */
        public String thumbUrl = "";
        public List<String> picurlArray = new ArrayList<String>();
        public long alarmId;
        public String msgType = "";
    }
}
