/*
 * Fetches the entries of one ranking through "sight.ranking.RankingDetail", selected by a ranking
 * type and a resource type. build turns the two strings in RequestData into the request JSON. The
 * reply's rankings array is mapped element by element onto RankingsElement, each holding display
 * text, counters and per-viewer flags.
 */
package com.telberen.client.api.sight.ranking;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 排行榜详情
 */
public class RankingDetail extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public String type; //排行榜类型（跟着景点走，跟着热点走）
        /**
         * Under Gson's default settings a null type or resourceType is dropped from the JSON, so
         * the key is absent from the request.
         */
        public String resourceType; //资源类型（文化，旅游，问答）
    }

    @Override
    public boolean build() {
        return buildSaasApi("sight.ranking.RankingDetail", new Gson().toJson(data), "1933389");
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
                // A reply without rankings leaves the preset empty list. A malformed reply is
                // caught and printed, and data stays null.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public List<RankingsElement> rankings = new ArrayList<>();

        public static class RankingsElement {
            public long resourceId; //资源id
            public String imgUrl; //资源图片
            public String avatarUrl; //头像地址
            public String nickName; //昵称
            public String title; //资源简介
            public String contentUrl; //资源地址
            public String status; //状态（加精、置顶、普通）
            public boolean prizeStatus; //点赞状态（true:点过赞,false:没点过赞）
            public boolean collectionStatus; //收藏状态（true:已收藏,false:没收藏）
            /**
             * Counters are longs and flags are booleans, so an entry whose JSON omits them reads
             * as 0 or false rather than failing.
             */
            public long count; //排名
            public long prizeCount; //点赞总数
            public long commentCount; //评论总数
            public long browseCount; //浏览总数
            public boolean focusStatus; //关注状态（true:已关注,false:没关注）
        }
    }
}
