/*
 * Sends only a token to the API named by M and maps the reply's addr string into ResponseData. The
 * flow is build with a request id, then send, then parseData on the Response from createResponse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class WifiCheckAddrGet extends BaseRequest {

    private final static String M = "wifiCheckAddrGet";

    public RequestData data = new RequestData();

    public static class RequestData {
        public String token = "";
    }

    public static class ResponseData {
        /**
         * Starts as an empty string, so a ResponseData built without parsing never holds a null
         * addr.
         */
        public String addr = "";
    }

    @Override
    public boolean build(int id) {
        return super.buildApi(M, Utils.toJSONByBean(data), id, "T");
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
}
