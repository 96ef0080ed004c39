/*
 * Adds or removes a collection mark on one resource through "sight.collection.UpdateCollection".
 * build serializes resourceId and action as they stand at that moment. The reply is parsed into a
 * ResponseData holding a single int, so any other keys in it are dropped.
 */
package com.telberen.client.api.sight.collection;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 更新/取消收藏
 */
public class UpdateCollection extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public long resourceId; //资源id
        /**
         * By default Gson leaves out null fields, so an unset action is absent from the request
         * JSON rather than sent as null.
         */
        public String action; //方式（ADD：添加,DELETE : 删除）
    }

    @Override
    public boolean build() {
        return buildSaasApi("sight.collection.UpdateCollection", new Gson().toJson(data), "1808477");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }
}
