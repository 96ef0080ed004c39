/*
 * Request bean sent through buildApi under the generic name "pass" with the flag "F". It carries
 * "getHeatMapEnable" as the final method field of its RequestData, beside channel id, token and
 * device id. The reply maps to ResponseData with one string, enable.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class GetHeatMapEnable extends BaseRequest {
    public GetHeatMapEnable.RequestData data = new GetHeatMapEnable.RequestData();

    public boolean build(int i) {
        return this.buildApi("pass", Utils.toJSONByBean(this.data), i, "F");
    }

    public BaseResponse createResponse() {
        return new GetHeatMapEnable.Response();
    }

    public static class Response extends BaseResponse {
        public GetHeatMapEnable.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, GetHeatMapEnable.ResponseData.class);
        }
    }

    public static class ResponseData {
        /**
         * Kept as a string, not a boolean, so any test of this value must compare text.
         */
        public String enable = "";

        public ResponseData() {
        }
    }

    public static class RequestData {
        public final String method = "getHeatMapEnable";
        public String channelId = "";
        public String token = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
