/*
 * Checks a code for an account and usage, and reads back whether it is valid plus an access token.
 * The caller fills data, and build turns it into JSON for buildSaasApi. parseData, on the Response
 * from createResponse, then fills ResponseData from the reply.
 */
package com.telberen.client.api.common.validcode;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CheckValidCode extends SaasApiRequest {
    public RequestData data;

    public CheckValidCode() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("common.validcode.CheckValidCode", gson.toJson(data), "1961428");
    }

    @Override
    public TelberenResponse createResponse() {
        return new CheckValidCode.Response();
    }

    /* ****************************
     *  Nested Classes
     **************************** */
    public static class RequestData {
        public String account; // 手机号码
        public String usage; // 验证码用途
        public String validCode; // 验证码
        public String type; // 验证码类型
    }

    public static class ResponseData {
        public String accessToken; // 访问凭证
        /**
         * A primitive, so when the reply has no valid key Gson leaves it false, which reads the
         * same as a rejected code.
         */
        public boolean valid; // 验证码是否有效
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
                // If parsing fails, accessToken and valid are never read, and data stays null on a
                // fresh Response.
                e.printStackTrace();
            }
        }
    }
}
