/*
 * Sends a verification check for an account, with validate, seccode and challenge values, and
 * reads back a token. The caller fills the public data object. build serializes it with Gson and
 * passes it to buildSaasApi under the method name "common.validcode.CheckGeeTestValidCode". The
 * Response from createResponse then maps the reply JSON onto ResponseData.
 */
package com.telberen.client.api.common.validcode;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CheckGeeTestValidCode extends SaasApiRequest {
    public RequestData data;

    public CheckGeeTestValidCode() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // Gson leaves out fields that are still null, so a RequestData field not set before build
        // is absent from the body rather than sent as null. The boolean from buildSaasApi is
        // returned unchanged.
        return buildSaasApi("common.validcode.CheckGeeTestValidCode", gson.toJson(data), "1793256");
    }

    @Override
    public TelberenResponse createResponse() {
        return new CheckGeeTestValidCode.Response();
    }

    /* ****************************
     *  Nested Classes
     **************************** */
    public static class RequestData {
        public String account; // 手机号码
        public String validate; // 验证码校验值
        public String seccode; // 安全码校验值
        /**
         * Same name and type as the challenge field in GetGeeTestValidCode.ResponseData, so a
         * value read there can be copied here as is.
         */
        public String challenge;
        public String usage; // 验证码用途
        public String gtServerStatus; // 极验服务器状态
    }

    public static class ResponseData {
        public String token; // 后台判断完成后返回的token
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                // On malformed JSON or a type mismatch, the trace is printed and data keeps its
                // prior value, which is null on a new Response.
                e.printStackTrace();
            }
        }
    }
}
