/*
 * Reads back a device's time zone and daylight-saving configuration. build() serializes the lone
 * deviceId into the device.time.TimeZoneQueryByDay body, and Response.parseData maps the reply
 * onto ResponseData. Set deviceId before build(), since the JSON is produced at that call. Every
 * reply field is a String except timeZone, which Gson must parse as an int.
 */
package com.telberen.client.api.device.time;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * ClassName: TimeZoneQueryByDay
 * Description: 时区查询对象
 */
public class TimeZoneQueryByDay extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        // An unset deviceId is omitted by Gson, giving the body {}.
        return buildSaasApi("device.time.TimeZoneQueryByDay", json, "1594771");
    }

    public static class RequestData {

        /**
         * 设备唯一序列号
         */
        public String deviceId;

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
                // If timeZone holds text that is not an integer, such as "GMT+8", Gson throws a
                // JsonSyntaxException, which is a JsonParseException. The whole reply is then
                // dropped and data stays null.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keys absent from the reply leave the Strings null and timeZone at 0, so a zone of 0 cannot
     * be told apart from a missing value.
     */
    public static class ResponseData {
        /**
         * 当天结束时间
         */
        public String endWeekSunTime;

        /**
         * 时间格式0｜1
         */
        public String hourFormat;
        /**
         * 开始时间戳（精确到年-月-日）
         */
        public String beginSunTime;

        /**
         * 结束时间戳（精确到年-月-日）
         */
        public String endSunTime;

        /**
         * 夏令时offset
         */
        public String offset;

        /**
         * 夏令时模式
         */
        public String mode;

        /**
         * 夏令时区域描述
         */
        public String areaDesc;

        /**
         * 时区
         */
        public int timeZone;

        /**
         * 夏令时对应地区序号
         */
        public String areaIndex;
        /**
         * 当天开始时间
         */
        public String beginWeekSunTime;
    }
}
