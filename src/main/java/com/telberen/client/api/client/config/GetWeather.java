/*
 * Requests current weather for a place given by latitude, longitude and city name. The reply
 * carries temperature, condition text and code, icon, air quality and the resolved city. build()
 * serializes RequestData to JSON for buildSaasApi with the service name and API id, and parseData
 * on the Response from createResponse() binds the reply to ResponseData.
 */
package com.telberen.client.api.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 获取天气信息
 *
 * Request API: api.host/1921836
 * Service Name: GetWeather
 *
 */
public class GetWeather extends SaasApiRequest {


    /**
     * Data object for api service request
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("client.config.GetWeather", new Gson().toJson(data), "1921836");
    }

    /**
     * Coordinates are sent as strings, so Gson writes them quoted exactly as set, with no numeric
     * formatting.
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
     * match is a primitive boolean, so a reply without it reads false, not null, and absence and a
     * false value look the same.
     */
    public static class ResponseData {
        // 城市名称
        public String cityName;
        // 实际查询信息与参数传入是否匹配
        public boolean match;
        // 气温
        public String temperature;
        // 天气信息预报
        public String weather;
        // 天气码
        public String weatherCode;
        // 天气图标
        public String weatherPic;
        // 真实城市名称
        public String realCityName;
        // 空气质量
        public String aqi;


    }

}
