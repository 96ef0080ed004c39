/*
 * Builds an "otherRingTypeList" call and reads its reply. build serializes the public RequestData
 * into JSON and hands it to buildApi with flag "T". createResponse supplies a Response whose
 * parseData fills ResponseData with a ringtime string and an int type.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class OtherRingTypeList extends BaseRequest {

    public RequestData data = new RequestData();

    /**
     * Reads data when called, so set channelId, token and deviceId before calling build.
     */
    public boolean build(int id) {
        return buildApi("otherRingTypeList", Utils.toJSONByBean(data), id, "T");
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

        public String channelId = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {

        public String ringtime = "";
        public int type;
    }
}
