/*
 * Sends a "panoScanProgressGet" call with flag "T" that needs only token and deviceId. parseData
 * maps the reply onto a ResponseData with a single percent field.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class PanoScanProgressGet extends BaseRequest {

    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("panoScanProgressGet", Utils.toJSONByBean(data), id, "T");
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

        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {

        /**
         * Arrives as a string, not a number, so callers convert it themselves. It defaults to an
         * empty string in a fresh ResponseData.
         */
        public String percent = "";
    }
}
