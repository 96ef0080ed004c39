/*
 * Fetches the submitted details of one unbind application by its id. build turns data into JSON
 * with Gson for buildSaasApi under additional.device.UnbindApplyDetail. The Response that
 * createResponse returns binds the reply's data object onto ResponseData in parseData.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 查询解绑申请的详情
 */
public class UnbindApplyDetail extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObj) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException the stack trace is printed and data keeps its earlier
                // value, which is null on a fresh Response.
                data = gson.fromJson(dataObj.toString(), ResponseData.class);
            } catch (JsonParseException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public static class RequestData {
        /**
         * A primitive long is always written out, so an unset id goes out as {"applyId":0}.
         */
        public long applyId;
    }
    public static class ResponseData {
        public String deviceId;
        public String applicant;
        public String phoneNum;
        public String signPic;            // base64
        public String gesturePic;         // base64
        public String devicePic;          // base64
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("additional.device.UnbindApplyDetail", new Gson().toJson(data), "1678060");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
