/*
 * Asks the service whether the billing item tagged by chargeType is in its gray period. build()
 * serializes data to JSON and passes it with the service name and API id to buildSaasApi;
 * createResponse() gives the Response whose parseData fills grayStatus from the reply.
 */
package com.telberen.client.api.charge.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 检测灰度
 *
 * Request API: api.host/1593371
 * Service Name: CheckGrayStatus
 *
 */
public class CheckGrayStatus extends SaasApiRequest {


    /**
     * Data object for api service request
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("charge.info.CheckGrayStatus", new Gson().toJson(data), "1593371");
    }

    public static class RequestData {
        // 计费模型的标签
        public String chargeType;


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
                // A reply that Gson cannot map is only printed. data keeps its prior value, which
                // is null on a fresh Response, so callers must check it before reading grayStatus.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        // 灰度状态。ok：云服务项目在灰度；fail：非灰度时间
        public String grayStatus;


    }

}
