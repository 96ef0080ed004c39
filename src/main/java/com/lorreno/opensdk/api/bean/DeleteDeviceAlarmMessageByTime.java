/*
 * Sends deleteDeviceAlarmMessageByTime with flag "T", serializing token, the begin and end times,
 * channelId and deviceId from data; the reply maps into a ResponseData that holds only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class DeleteDeviceAlarmMessageByTime extends BaseRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        return (buildApi("deleteDeviceAlarmMessageByTime", Utils.toJSONByBean(data), id, "T"));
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


    public static class RequestData {

        //凭证。可通过accessToken接口获取，在返回结果中获取token字段
        public String token = "";
        /**
         * Both times are plain strings with no parsing or ordering check in this class, so the
         * caller must write them in the expected text form.
         */
        public String endTime = "";
        //通道序列号，现在传0即可
        public String channelId = "";
        //本地开始时间，yyyy-mm-dd hh:mm:ss
        public String beginTime = "";
        //设备序列号
        public String deviceId = "";
    }

    public static class ResponseData {
        public int _nouse;
    }
}
