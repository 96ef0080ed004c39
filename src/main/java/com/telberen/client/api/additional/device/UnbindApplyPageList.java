/*
 * Fetches unbind applications one page at a time. build sends applyId and limit as JSON through
 * buildSaasApi under additional.device.UnbindApplyPageList. parseData binds the reply's applyList
 * into ApplyListElement records.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 分页获取解绑申请列表
 */
public class UnbindApplyPageList extends SaasApiRequest {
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
         * Both request fields are primitives and are always written out, so an untouched request
         * sends {"applyId":0,"limit":0}.
         */
        public long applyId;    // 申请ID
        public int limit;
    }
    public static class ResponseData {
        /**
         * Each element carries the same fields as the single record in
         * UnbindApplyGet.ResponseData.
         */
        public static class ApplyListElement {
            public long applyId;
            public String deviceId;     // 申请的设备
            public int status;          // 申请状态
            public String explain;      // 状态说明
            public boolean isExpired;
            public long createTime;     // 申请创建时间
            public long updateTime;     // 申请更新时间
        }

        /**
         * Gson builds ResponseData through its no-arg constructor, which keeps this initializer. A
         * reply without an applyList key therefore yields an empty list, not null.
         */
        public List<ApplyListElement> applyList = new ArrayList<>();
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("additional.device.UnbindApplyPageList", new Gson().toJson(data), "1696504");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
