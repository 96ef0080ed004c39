/*
 * Sends a device id, token, name and channel id and expects a reply with no named result. The
 * client calls build with a request id, sends it, and parses the reply through the Response that
 * createResponse returns.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class TurnCollection extends BaseRequest {

    private final static String M = "turnCollection";

    public RequestData data = new RequestData();

    public static class RequestData {
        /**
         * The API name travels inside the body as this final field, because build gives buildApi
         * the fixed string "pass" instead of M.
         */
        public final String method = M;
        public String deviceId = "";
        public String token = "";
        public String name = "";
        public String channelId = "";
    }

    public static class ResponseData {
        /**
         * This is the only field, so no value from the reply is kept under a descriptive name.
         */
        public int _nouse;
    }

    @Override
    public boolean build(int id) {
        return super.buildApi("pass", Utils.toJSONByBean(data), id, "F");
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
