/*
 * Replaces one doorbell linked to a door lock with another. build passes the JSON made from data
 * to buildApi as doorbellLinkageModify. The reply maps to a placeholder-only ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * 把单个门锁的单个关联门铃替换成其他门铃
 */
public class DoorbellLinkageModify extends BaseRequest {
    /**
     * Set all four request strings before build; each starts empty.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("doorbellLinkageModify", Utils.toJSONByBean(data), version, "T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    /**
     * The Response's data stays null until parseData runs, and it holds no usable value.
     */
    public static class Response extends BaseResponse {
        @Override
        public void parseData(JSONObject root) {
            data = Utils.toBeanByJSON(root, ResponseData.class);
        }

        public ResponseData data;
    }

    /**
     * oldBellId and newBellId form a swap pair for the same doorId. Unlike the add and delete
     * requests, it takes one doorbell id at a time rather than a list.
     */
    public static class RequestData {
        /**
         * token
         */
        public String token = "";
        /**
         * 门锁唯一编号
         */
        public String doorId = "";
        /**
         * 原门铃编号
         */
        public String oldBellId = "";
        /**
         * 新门铃编号
         */
        public String newBellId = "";
    }

    /**
     * Only a placeholder int is mapped, so success is all the reply conveys.
     */
    public static class ResponseData {
        /**
         * 占位字段
         */
        public int _nouse;
    }
}
