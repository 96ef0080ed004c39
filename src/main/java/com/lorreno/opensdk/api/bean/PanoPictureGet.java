/*
 * Sends a "panoPictureGet" call with flag "T". build serializes token and deviceId, and
 * Response.parseData copies the reply's url string into ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class PanoPictureGet extends BaseRequest {

    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("panoPictureGet", Utils.toJSONByBean(data), id, "T");
    }

    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        /**
         * Stays null until parseData runs, so read it only after a reply has been parsed.
         */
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

        public String url = "";
    }
}
