/*
 * Sends a "pass" call with flag "F" whose RequestData.method is "refreshDeviceCover", for one
 * channel of one device. The reply maps to a ResponseData holding only the int _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class RefreshDeviceCover extends BaseRequest {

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

        public String channelId = "";
        public String token = "";
        /**
         * Declared among the other fields but fixed by final, so callers set only channelId, token
         * and deviceId.
         */
        public final String method = "refreshDeviceCover";
        public String deviceId = "";
    }

    public static class ResponseData {

        public int _nouse;
    }
}
