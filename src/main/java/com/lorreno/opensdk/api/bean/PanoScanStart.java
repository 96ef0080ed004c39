/*
 * Sends a "panoScanStart" call with flag "T" that carries a secretKey along with token and
 * deviceId. The reply maps to a ResponseData holding only the int _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class PanoScanStart extends BaseRequest {

    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("panoScanStart", Utils.toJSONByBean(data), id, "T");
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
         * Defaults to an empty string, not null, when the caller does not set it before build.
         */
        public String secretKey = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {

        public int _nouse;
    }
}
