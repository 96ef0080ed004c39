/*
 * Sends deleteDeviceAlarmMessage with flag "T", serializing the alarmId list, channelId, token and
 * deviceId from data; the reply maps into a ResponseData that holds only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeleteDeviceAlarmMessage extends BaseRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        return (buildApi("deleteDeviceAlarmMessage", Utils.toJSONByBean(data), id, "T"));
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
         * Starts empty; add each alarm id as a Long, for example alarmId.add(1024L), before build,
         * and a long value autoboxes when passed to add.
         */
        public List<Long> alarmId = new ArrayList<>();
        //通道序列号，现在传0即可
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
