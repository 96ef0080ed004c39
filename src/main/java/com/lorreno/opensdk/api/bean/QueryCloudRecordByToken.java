/*
 * Looks up a cloud record from a cloudToken, sent along with token and deviceId.
 * Response.parseData maps the reply into a ResponseData that gives the record's id, path, region
 * ids, thumbnail URL, size, local begin and end times, and an int encryptMode.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * Sent via "pass" with flag "F"; its method field names the real call, as in the other "pass"
 * beans.
 */
public class QueryCloudRecordByToken extends BaseRequest {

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

        public final String method = "queryCloudRecordByToken";
        /**
         * Defaults to an empty string. Set it before build, since build reads data when it is
         * called.
         */
        public String cloudToken = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {

        public String region = "";
        public int encryptMode;
        public String recordId = "";
        public String recordRegionId = "";
        public String recordPath = "";
        public String thumbUrl = "";
        public String localEndTime = "";
        public String localBeginTime = "";
        /**
         * Arrives as a string, like the two time fields, so callers convert it themselves.
         */
        public String size = "";
    }
}
