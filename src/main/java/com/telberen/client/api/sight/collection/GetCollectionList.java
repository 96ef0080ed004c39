/*
 * Requests a page of collection entries through "sight.collection.GetCollectionList" and maps the
 * reply onto a total plus a list of entries. build turns the paging fields into JSON, and
 * Response.parseData fills data from the returned object.
 */
package com.telberen.client.api.sight.collection;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 取得收藏列表
 */
public class GetCollectionList extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        /**
         * Both paging fields are primitives, so Gson always writes them; an untouched request
         * sends start 0 and pageSize 0.
         */
        public long start; //分页起始，首次传0
        public int pageSize; //每页大小
    }

    @Override
    public boolean build() {
        return buildSaasApi("sight.collection.GetCollectionList", new Gson().toJson(data), "1823957");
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
                // Gson runs the no-argument constructor, so a reply with no collections key keeps
                // the empty initial list. On a JsonParseException the trace is printed and data
                // stays null.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public long total; //收藏总数量
        public List<CollectionsElement> collections = new ArrayList<>();

        public static class CollectionsElement {
            public long id; //收藏id
            public long resourceId; //资源id
            public String imgUrl; //头像地址
        }
    }
}
