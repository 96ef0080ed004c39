/*
 * Request bean for the accountsRollback call: build serializes the public data fields to JSON and
 * hands them to buildApi with the caller's id and flag "T", and createResponse supplies the
 * Response that maps the reply's data object into ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class AccountsRollback extends BaseRequest {

    /**
     * Fill token and account before calling build, since build reads these fields at that moment.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        return (buildApi("accountsRollback", Utils.toJSONByBean(data), id, "T"));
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


    public static class RequestData {
        //凭证。可通过accessToken接口获取，在返回结果中获取token字段
        public String token = "";
        //账号id
        public String account = "";
    }

    public static class ResponseData {
        public int _nouse;
    }
}
