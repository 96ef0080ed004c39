/*
 * Sends an "otherRingTypeNotify" call with flag "T" that carries a ringtime string and an int
 * type, along with token, channelId and deviceId. The reply is parsed into a ResponseData that
 * holds only the int _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class OtherRingTypeNotify extends BaseRequest {

    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("otherRingTypeNotify", Utils.toJSONByBean(data), id, "T");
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
        public String channelId = "";
        public String ringtime = "";
        /**
         * If the caller leaves it unset, type stays 0, while the string fields stay empty strings
         * rather than null.
         */
        public int type;
        public String deviceId = "";
    }

    public static class ResponseData {

        public int _nouse;
    }
}
