/*
 * Reads or changes the on/off status of a plan for a billing tag, depending on operateType.
 * build() serializes chargeType and operateType to JSON and sends them through buildSaasApi with
 * the service name and API id. The Response from createResponse() parses the reply into a single
 * status string.
 */
package com.telberen.client.api.charge.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 开启或关闭云套餐
 *
 * Request API: api.host/1851755
 * Service Name: GetOrSetPrivacyStatus
 *
 */
public class GetOrSetPrivacyStatus extends SaasApiRequest {


    /**
     * Data object for api service request
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("charge.info.GetOrSetPrivacyStatus", new Gson().toJson(data), "1851755");
    }

    /**
     * Both fields are plain strings that are not checked against Get or Set here, so any value
     * reaches the service as given.
     */
    public static class RequestData {
        // 计费模型的标签
        public String chargeType;
        // 类型。Get：获取套餐的状态；Set：关闭套餐
        public String operateType;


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
        // 隐私状态。Off：关闭套餐；On：开启套餐。
        public String status;


    }

}
