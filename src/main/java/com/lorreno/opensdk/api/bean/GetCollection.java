/*
 * Lists the preset points of a pan-tilt device's channel. build sends the data bean under the
 * generic name pass with the "F" flag, and the bean's fixed method value names getCollection. The
 * Response maps the reply into a list of preset names.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 根据设备返回云台的预置点
 */
public class GetCollection extends BaseRequest {
    /**
     * Set token, channelId and deviceId before build.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("pass", Utils.toJSONByBean(data), version, "F");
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

    public static class RequestData {
        /**
         * Final, so the operation name cannot be changed per instance.
         */
        public final String method = "getCollection";
        /**
         * token
         */
        public String token = "";
        /**
         * 通道号
         */
        public String channelId = "";
        /**
         * 设备ID
         */
        public String deviceId = "";
    }

    /**
     * collections starts as an empty list when built directly.
     */
    public static class ResponseData {
        /**
         * 预置点集合
         */
        public List<CollectionsElement> collections = new ArrayList<CollectionsElement>();

        /**
         * Only a name is mapped per preset; it is the same kind of name that GetCruiseConfig's
         * CollectionElement carries.
         */
        public static class CollectionsElement {
            /**
             * 预置点名字
             */
            public String name = "";
        }
    }
}
