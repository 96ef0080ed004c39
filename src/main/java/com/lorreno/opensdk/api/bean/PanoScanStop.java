/*
 * build packs token and deviceId into a "panoScanStop" call with flag "T". The Response from
 * createResponse maps the reply onto a ResponseData whose only field is the int _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class PanoScanStop extends BaseRequest {

    public RequestData data = new RequestData();

    /**
     * Returns buildApi's boolean unchanged and adds no checks of its own.
     */
    public boolean build(int id) {
        return buildApi("panoScanStop", Utils.toJSONByBean(data), id, "T");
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

        public int _nouse;
    }
}
