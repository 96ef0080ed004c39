/*
 * Removes a shared device channel for the caller under
 * share.device.DeleteBeShareDeviceWithChannel. deviceId and channelId are serialized by Gson and
 * passed to buildSaasApi, and the reply maps onto a placeholder ResponseData.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeleteBeShareDeviceWithChannel extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.DeleteBeShareDeviceWithChannel",
                new Gson().toJson(data), "1799578");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        // 是 设备标识，用于唯一识别一台 设备。
        public String deviceId;
        // 是 摄像通道
        public String channelId;
    }

    public static class ResponseData {
        /**
         * The only field; a reply without it still parses, leaving 0, so this value says nothing
         * about the outcome.
         */
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data1) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data1.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
