/*
 * Sends a "remoteDeviceUpgradeProgressGet" call with flag "T" carrying sn, token and deviceId.
 * Response.parseData fills ResponseData with percent, status and version strings.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class RemoteDeviceUpgradeProgressGet extends BaseRequest {

    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("remoteDeviceUpgradeProgressGet", Utils.toJSONByBean(data), id, "T");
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

        public String sn = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {

        /**
         * All three reply fields are strings, so callers convert percent to a number themselves if
         * they need one. Each field defaults to an empty string in a fresh ResponseData.
         */
        public String percent = "";
        public String status = "";
        public String version = "";
    }
}
