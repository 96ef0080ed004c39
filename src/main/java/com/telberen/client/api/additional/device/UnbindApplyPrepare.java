/*
 * Asks for what is needed before an unbind application and gets it back as the gestureRefPic
 * string. The request has nothing to fill. build sends data through buildSaasApi under
 * additional.device.UnbindApplyPrepare, and parseData binds the reply.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 准备申请解绑设备(获取签字证明照模版)
 */
public class UnbindApplyPrepare extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataObj.toString(), ResponseData.class);
            } catch (JsonParseException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public static class RequestData {
        /**
         * The request has no real parameters, and this single int makes the body {"_nouse":0}.
         */
        public int _nouse;
    }
    public static class ResponseData {
        /**
         * Stays null when the reply lacks this key or when parsing fails.
         */
        public String gestureRefPic;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("additional.device.UnbindApplyPrepare", new Gson().toJson(data), "1669584");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
