/*
 * Requests a multi-day forecast for a place given by latitude, longitude and city name. build()
 * serializes RequestData to JSON and passes it with the service name and API id to buildSaasApi.
 * The Response from createResponse() binds the reply into ResponseData. Its top-level fields hold
 * the current conditions, and its item list holds ItemElement entries with day and night values.
 */
package com.telberen.client.api.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取多天天气集合
 *
 * Request API: api.host/1927926
 * Service Name: GetWeatherList
 *
 */
public class GetWeatherList extends SaasApiRequest {


    /**
     * Data object for api service request
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("client.config.GetWeatherList", new Gson().toJson(data), "1927926");
    }

    /**
     * Same request shape as GetWeather; fields left null are omitted from the JSON.
     */
    public static class RequestData {
        // 纬度
        public String latitude;
        // 城市名称
        public String cityName;
        // 经度
        public String longitude;


    }


    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        /**
         * Returned data object
         */
        public ResponseData data;


        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * item stays an empty list when the reply has no item key, while the top-level strings stay
     * null when their keys are missing.
     */
    public static class ResponseData {
        // 天气集合
        public List<ItemElement> item = new ArrayList<ItemElement>();
        // 实时温度
        public String temperature;
        // 夜间气温
        public String nightTemperature;
        // 实时天气
        public String weather;
        // 日间气温
        public String dayTemperature;
        // 空气指数
        public String aqi;
        // 实时天气码
        public String weatherCode;
        // 实时天气图标
        public String weatherPic;

        /**
         * Temperatures, codes and dates stay strings exactly as the service sends them, and
         * nothing here converts them. weekday and index are ints, so a missing key reads as 0 and
         * cannot be told apart from a real 0.
         */
        public static class ItemElement {
            // 日间天气图标
            public String dayWeatherPic;
            // 日间气温
            public String dayTemperature;
            // 夜间天气图标
            public String nightWeatherPic;
            // 夜间气温
            public String nightTemperature;
            // 天气日期
            public String day;
            // 星期几
            public int weekday;
            // 第几天（从实时天气的下一天开始）
            public int index;
            // 日间天气信息预报
            public String dayWeather;
            // 日间天气码
            public String dayWeatherCode;
            // 夜间天气码
            public String nightWeatherCode;
            // 夜间天气信息预报
            public String nightWeather;


        }

    }

}
