/*
 * Builds the "getPlayTokenKey" API request from a token and reads the reply's play token key.
 * build serialises RequestData to JSON and passes it with the call id to buildApi. createResponse
 * supplies a Response, whose parseData maps the reply's data object onto ResponseData.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * Get the playing key
 */
public class GetPlayTokenKey extends BaseRequest {
    public RequestData data = new RequestData();

    /**
     * Build JSON Request
     */
    @Override
    public boolean build(int id) {
        return buildApi("getPlayTokenKey", Utils.toJSONByBean(data), id, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataResult) {
            data = Utils.toBeanByJSON(dataResult, ResponseData.class);
        }
    }

    public static class ResponseData {
        public String playTokenKey = "";
    }

    public static class RequestData {
        public String token = "";
    }
}
