/*
 * Sends a "panoLocationControl" call with flag "T" for one device, passing x and y as strings next
 * to the token. The parsed reply holds only the int _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class PanoLocationControl extends BaseRequest {

    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("panoLocationControl", Utils.toJSONByBean(data), id, "T");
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
         * y and x are strings, not numbers, so callers must format coordinates themselves before
         * build. Both default to empty strings.
         */
        public String y = "";
        public String x = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {

        public int _nouse;
    }
}
