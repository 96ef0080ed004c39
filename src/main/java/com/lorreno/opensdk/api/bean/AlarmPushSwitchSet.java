/*
 * Sends alarmPushSwitchSet with enable, channelId, token and deviceId from data and flag "T"; the
 * reply's data object is mapped into ResponseData, which holds only _nouse, so the parsed bean
 * carries no result values.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class AlarmPushSwitchSet extends BaseRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        return (buildApi("alarmPushSwitchSet", Utils.toJSONByBean(data), id, "T"));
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
        /**
         * Defaults to false, so a request built without setting it carries false.
         */
        public boolean enable;
        public String channelId = "";
        //凭证。可通过accessToken接口获取，在返回结果中获取token字段
        public String token = "";
        //设备序列号
        public String deviceId = "";
    }

    public static class ResponseData {
        public int _nouse;
    }
}
