/*
 * Sends horizontal, vertical and zoom values through the generic "pass" call: build passes the
 * name "pass", the JSON of data and flag "F", while the final method field of RequestData holds
 * "controlLocationPTZ". The reply is mapped into a ResponseData holding only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * 球机PT3接口
 */
public class ControlLocationPTZ extends BaseRequest {

    /**
     * 球机PT3接口
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        return (buildApi("pass", Utils.toJSONByBean(data), id, "F"));
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            data = Utils.toBeanByJSON(dataJson, ResponseData.class);
        }
    }


    /**
     * h, v and z are doubles kept exactly as set; nothing here clamps them to their ranges or
     * rounds them to two decimals, so 370.0 or 12.345 stays unchanged in data.
     */
    public static class RequestData {
        public final String method = "controlLocationPTZ";
        //水平坐标值，水平360°，[0.00,360.00]，0:最左侧 180:最右侧 360：原点 浮点数，保留2位小数
        public double h;
        //垂直坐标值，垂直0-90°，[0.00,90.00]，0：原点 90：顶部 浮点数，保留2位小数
        public double v;
        //放大缩小。范围为 1-15
        public double z;
        //凭证。可通过accessToken接口获取，在返回结果中获取token字段
        public String token = "";
        //传0，后续可能升级
        public String channelId = "";
        //设备序列号
        public String deviceId = "";
    }

    public static class ResponseData {
        public int _nouse;
    }
}
