/*
 * Sends a "queryLiveStatus" call with flag "F" under its own name rather than through "pass". The
 * request carries token and liveToken. Response.parseData maps the reply into a list of streams,
 * each with an int streamId and a status string.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryLiveStatus extends BaseRequest {

    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("queryLiveStatus", Utils.toJSONByBean(data), id, "F");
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
        /**
         * This request has no deviceId; liveToken and token are its only fields.
         */
        public String liveToken = "";
    }

    public static class ResponseData {

        public List<StreamsElement> streams = new ArrayList<StreamsElement>();

        public static class StreamsElement {

            public int streamId;
            public String status = "";
        }
    }
}
