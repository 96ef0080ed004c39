/*
 * Sends a resource id, a comment id and an action to "sight.prize.UpdatePrizeCount" and reads the
 * resulting prizeCount. build serializes the three fields as they are when it is called, and
 * parseData maps the reply onto ResponseData.
 */
package com.telberen.client.api.sight.prize;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 更新点赞量
 */
public class UpdatePrizeCount extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public long resourceId; //资源id
        /**
         * Both ids are primitive longs, so an id left unset is sent as 0. A null action, by
         * contrast, is omitted from the JSON.
         */
        public long commentId; //评论id
        public String action; //方式（improve：增加,reduce : 减少）
    }

    @Override
    public boolean build() {
        return buildSaasApi("sight.prize.UpdatePrizeCount", new Gson().toJson(data), "1808578");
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
        public long prizeCount; //点赞数量
    }
}
