/*
 * Sends alarmPushSwitchGet with channelId, token and deviceId from data and flag "T";
 * Response.parseData maps the reply's data object into ResponseData, whose single boolean enable
 * carries the result.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class AlarmPushSwitchGet extends BaseRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        return (buildApi("alarmPushSwitchGet", Utils.toJSONByBean(data), id, "T"));
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        /**
         * Null until parseData runs; read enable only after the reply has been parsed.
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            data = Utils.toBeanByJSON(dataJson, ResponseData.class);
        }
    }


    public static class ResponseData {
        public boolean enable;
    }

    public static class RequestData {
        public String channelId = "";
        //凭证。可通过accessToken接口获取，在返回结果中获取token字段
        public String token = "";
        //设备序列号
        public String deviceId = "";
    }
}
