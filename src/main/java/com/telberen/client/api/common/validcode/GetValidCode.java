/*
 * Asks the server to issue a code for an account, with area code, usage, type and access token.
 * The caller fills data, and build sends its Gson form through buildSaasApi. parseData, on the
 * Response from createResponse, maps a reply that carries no data fields onto ResponseData.
 */
package com.telberen.client.api.common.validcode;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetValidCode extends SaasApiRequest {
    public RequestData data;

    public GetValidCode() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // RequestData has only String fields, so each one left null is left out of the JSON body
        // by Gson, e.g. setting only account sends {"account":"..."}.
        return buildSaasApi("common.validcode.GetValidCode", gson.toJson(data), "1986757");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetValidCode.Response();
    }

    /* ****************************
     *  Nested Classes
     **************************** */
    public static class RequestData {
        public String account; // 手机号码
        public String areaCode; // 区号
        public String usage; // 验证码用途
        public String type; // 验证码类型
        public String accessToken; // 访问凭证
    }

    public static class ResponseData {
        /**
         * Gson leaves it 0 when the reply lacks the key, so an empty reply object still yields a
         * non-null data.
         */
        public int _nouse; // 占位字段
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
                e.printStackTrace();
            }
        }
    }
}
