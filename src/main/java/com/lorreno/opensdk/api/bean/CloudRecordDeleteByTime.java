/*
 * Sends cloudRecordDeleteByTime with flag "T", serializing the record type, time range, channelId,
 * token and deviceId from data, and maps the reply into a ResponseData that holds only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class CloudRecordDeleteByTime extends BaseRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        return (buildApi("cloudRecordDeleteByTime", Utils.toJSONByBean(data), id, "T"));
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
     * type is a String, so the record kinds are set as text such as "2" or "3"; nothing here
     * checks that localBeginTime comes before localEndTime or that both match the stated format.
     */
    public static class RequestData {
        //云端录像类型，动检录像传2，定时录像传3
        public String type = "";
        //凭证。可通过accessToken接口获取，在返回结果中获取token字段
        public String token = "";
        //录像结束时间，格式为 YYYY-MM-DD HH:MM:SS
        public String localEndTime = "";
        //通道id，传0即可
        public String channelId = "";
        //录像开始时间，格式为 YYYY-MM-DD HH:MM:SS
        public String localBeginTime = "";
        //设备序列号
        public String deviceId = "";
    }

    public static class ResponseData {
        public int _nouse;
    }
}
