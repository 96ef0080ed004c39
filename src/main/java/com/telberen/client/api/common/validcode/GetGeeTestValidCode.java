/*
 * Requests the values for starting a check for an account and usage: gt, gtServerStatus and
 * challenge. The caller fills the public RequestData, and build sends its Gson form via
 * buildSaasApi. parseData, on the Response from createResponse, then fills ResponseData.
 */
package com.telberen.client.api.common.validcode;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetGeeTestValidCode extends SaasApiRequest {
    public RequestData data;

    public GetGeeTestValidCode() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("common.validcode.GetGeeTestValidCode", gson.toJson(data), "1789744");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetGeeTestValidCode.Response();
    }

    /* ****************************
     *  Nested Classes
     **************************** */
    public static class RequestData {
        public String account; // 手机号码
        public String usage; // 验证码用途
    }

    public static class ResponseData {
        public String gt; // 极验验证 ID
        /**
         * Kept as text, and CheckGeeTestValidCode.RequestData has a String field of the same name,
         * so the value can be passed over unchanged.
         */
        public String gtServerStatus; // 极验服务器状态
        public String challenge;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // The reply is rendered back to a string with toString and reparsed by Gson, so
                // only keys matching these three field names are kept and any others are dropped.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
