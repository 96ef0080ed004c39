/*
 * Links several doorbells to one door lock in a single call. build passes the JSON made from data
 * to buildApi as doorbellLinkageAdd. The Response mapping yields only a placeholder, so nothing
 * beyond the call itself comes back.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 增加多个门铃联动单个门锁
 */
public class DoorbellLinkageAdd extends BaseRequest {
    /**
     * Fill token, doorId and bellIds before build.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("doorbellLinkageAdd", Utils.toJSONByBean(data), version, "T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        @Override
        public void parseData(JSONObject root) {
            data = Utils.toBeanByJSON(root, ResponseData.class);
        }

        public ResponseData data;
    }

    /**
     * bellIds starts as an empty list; add one id per doorbell. The whole list is handed over
     * together with the single doorId.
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
         * 门铃编号集合
         */
        public List<String> bellIds = new ArrayList<String>();
    }

    public static class ResponseData {
        /**
         * 占位字段
         */
        public int _nouse;
    }
}
