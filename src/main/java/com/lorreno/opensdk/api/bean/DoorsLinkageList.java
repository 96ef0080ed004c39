/*
 * Looks up which door locks a given doorbell is linked to. build sends the token and a doorbell id
 * under doorsLinkageList. Response.parseData maps the reply into a list of lock id and name pairs,
 * the reverse view of what DoorbellLinkageAdd and DoorbellLinkageDelete change.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取某个门铃关联的门锁列表
 */
public class DoorsLinkageList extends BaseRequest {
    /**
     * Set token and bellId before build.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("doorsLinkageList", Utils.toJSONByBean(data), version, "T");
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
     * The doorbell is named by bellId here, while the call, volume and ring requests name it by
     * deviceId.
     */
    public static class RequestData {
        /**
         * token
         */
        public String token = "";
        /**
         * 门铃编号
         */
        public String bellId = "";
    }

    /**
     * infos starts as an empty list when built directly; each element pairs a lock id with its
     * display name.
     */
    public static class ResponseData {
        /**
         * 设备联动信息
         */
        public List<InfosElement> infos = new ArrayList<InfosElement>();

        /**
         * doorId is a String, like the doorId that DoorbellLinkageAdd, DoorbellLinkageDelete and
         * DoorbellLinkageModify send. A value from here can therefore be used in those requests
         * without conversion.
         */
        public static class InfosElement {
            /**
             * 门锁唯一编号
             */
            public String doorId = "";
            /**
             * 门锁名称
             */
            public String doorName = "";
        }
    }
}
