/*
 * Reads a device's current pan-tilt position. deviceId and channelId go out as JSON through
 * buildSaasApi. The Response decodes five doubles covering the angles and the lens settings.
 */
package com.telberen.client.api.things.ptz;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 获取设备云台当前坐标参数
 */
public class GetPtzLocation extends SaasApiRequest {

    public GetPtzLocation() {
    }

    public static class RequestData {
        public String deviceId;// 设备id
        /**
         * This is a string even if it holds a number. When it is null, Gson leaves it out of the
         * request.
         */
        public String channelId;
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String dataJSON = new Gson().toJson(data);
        return buildSaasApi("things.ptz.GetPtzLocation",
                dataJSON, "1986562");
    }

    public static class ResponseData {
        /**
         * Each double defaults to 0.0 when its key is missing. That value also lies inside this
         * range, so 0 alone does not prove the device reported it.
         */
        public double horizontal;//水平参数，返回0-360
        public double vertical;//垂直参数，返回0-90
        public double focal;//焦距参数1
        public double zoom;//变焦参数1
        public double fov;//广角参数1
    }

    public static class Response extends SaasApiResponse {

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
