/*
 * Sends a token, a device id and a username and password pair to the API named by M. The reply has
 * no named result, so a caller judges the outcome from the response's status and return codes, not
 * from data.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class VerifyPassword extends BaseRequest {

    private final static String M = "verifyPassword";

    public RequestData data = new RequestData();

    public static class RequestData {
        public String token = "";
        public String username ="";// 用户名
        public String password ="";// 密码
        public String deviceId = "";
    }

    public static class ResponseData {
        public int _nouse;
    }

    @Override
    public boolean build(int id) {
        // The method goes through M in buildApi, with "T" as the last argument, so the body holds
        // only the four credential fields.
        return super.buildApi(M, Utils.toJSONByBean(data), id, "T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            data = Utils.toBeanByJSON(dataJson, ResponseData.class);
        }
    }
}
