/*
 * Builds the request that cancels a device's storage subscription auto-renewal, and parses the
 * reply. The caller fills data; build() turns it into JSON and hands it to buildSaasApi with the
 * service name and API id. createResponse() supplies the Response whose parseData maps the
 * returned JSON onto ResponseData.
 */
package com.telberen.client.api.charge.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 取消云套餐订阅
 *
 * Request API: api.host/1931322
 * Service Name: CancelStorageStrategyAutoRenewal
 *
 */
public class CancelStorageStrategyAutoRenewal extends SaasApiRequest {


    /**
     * Data object for api service request
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Gson omits fields left null, so an unset channelId or deviceId is simply absent from the
        // JSON. The boolean from buildSaasApi is passed back unchanged.
        return buildSaasApi("charge.info.CancelStorageStrategyAutoRenewal", new Gson().toJson(data), "1931322");
    }

    public static class RequestData {
        // 订阅的云服务项目在平台的唯一Id编号，即服务商+服务项目的编号
        public String channelId;
        // 购买的服务项目对应的设备ID
        public String deviceId;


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

    public static class ResponseData {
        // 设置结果，ok：成功；fail：失败
        public String result;


    }

}
