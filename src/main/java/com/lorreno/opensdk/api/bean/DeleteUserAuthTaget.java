/*
 * Removes a user permission resource through the generic "pass" call: build sends the name "pass",
 * the JSON of data and flag "F", and the final method field of RequestData holds the operation
 * name.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * 删除用户权限资源
 */
public class DeleteUserAuthTaget extends BaseRequest {

    /**
     * 删除用户权限资源
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        return (buildApi("pass", Utils.toJSONByBean(data), id, "F"));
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


    /**
     * authId is a long that stays 0 unless set, and token starts empty, so both must be filled
     * before build.
     */
    public static class RequestData {
        public String token = "";
        public long authId;
        public final String method = "deleteUserAuthTaget";
    }

    public static class ResponseData {
        public int _nouse;
    }
}
