/*
 * Sends a device's time zone, hour format and daylight-saving settings to
 * device.time.TimeZoneConfigByDay and parses a reply with no meaningful fields. All eight
 * RequestData fields are Strings, and the caller sets them before build(), which turns them into
 * JSON once. Fields left null are omitted from the body. The fields mirror what TimeZoneQueryByDay
 * returns, except that timeZone is text here and an int there, so values copied across need
 * conversion.
 */
package com.telberen.client.api.device.time;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * ClassName: TimeZoneConfigByDay
 * Description: 设置设备时区及夏令时
 */
public class TimeZoneConfigByDay extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        // The boolean from buildSaasApi is returned as is, so the caller decides what to do when
        // it is false.
        return buildSaasApi("device.time.TimeZoneConfigByDay", json, "1594771");
    }

    public static class RequestData {

        /**
         * 单设备ID
         */

        public String deviceId;

        /**
         * 夏令时offset
         */
        public String offset;

        /**
         * 夏令时开始时间
         */
        public String beginSunTime;

        /**
         * 夏令时具体描述
         */
        public String areaDesc;

        /**
         * 夏令时结束时间
         */
        public String endSunTime;

        /**
         * 时间格式
         */
        public String hourFormat;

        /**
         * 时区
         */
        public String timeZone;

        /**
         * 时区索引
         */
        public String areaIndex;
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        /**
         * 返回body
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // On a malformed reply the exception is printed and data stays null. A null data
                // is the only failure signal at this level.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Stays 0 unless the reply has a _nouse key.
         */
        public int _nouse;
    }
}
