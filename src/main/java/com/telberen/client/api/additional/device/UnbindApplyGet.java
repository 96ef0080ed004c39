/*
 * Reads the status record of one unbind application by its id. build sends data as JSON through
 * buildSaasApi under additional.device.UnbindApplyGet. parseData in the Response from
 * createResponse binds the reply's status fields onto ResponseData.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 查询解绑申请的结果（轮询）
 */
public class UnbindApplyGet extends SaasApiRequest {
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
         * Always written out as a number, 0 if the caller never sets it.
         */
        public long applyId;
    }
    public static class ResponseData {
        public long applyId;
        public String deviceId;     // 申请的设备
        public int status;          // 申请状态
        public String explain;      // 状态说明
        /**
         * Gson binds by exact field name, so the reply key must be isExpired; a missing key leaves
         * it false.
         */
        public boolean isExpired;
        /**
         * The reply may leave out either time, and Gson then keeps the primitive default of 0.
         */
        public long createTime;     // 申请创建时间
        public long updateTime;     // 申请更新时间
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("additional.device.UnbindApplyGet", new Gson().toJson(data), "1766104");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
