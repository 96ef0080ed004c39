/*
 * Sends a "pass" call with flag "F" whose RequestData.method holds the operation name.
 * Response.parseData fills ResponseData with enable and osd, both as strings.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class QueryDeviceOsd extends BaseRequest {

    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("pass", Utils.toJSONByBean(data), id, "F");
    }

    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        public ResponseData data;

        public void parseData(JSONObject dataJsonObj) {

            data = Utils.toBeanByJSON(dataJsonObj, ResponseData.class);
        }
    }

    public static class RequestData {

        /**
         * Sent next to deviceId and token. Like them, it defaults to an empty string, not null.
         */
        public String channelId = "";
        public String token = "";
        /**
         * The method value here is "queryDeviceOsd", and it is sent unchanged on every build.
         */
        public final String method = "queryDeviceOsd";
        public String deviceId = "";
    }

    public static class ResponseData {

        public String enable = "";
        public String osd = "";
    }
}
