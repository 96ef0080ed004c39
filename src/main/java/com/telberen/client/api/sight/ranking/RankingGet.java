/*
 * Loads every ranking for one resource type through "sight.ranking.RankingGet". The reply has two
 * independent parts. rankings nests three levels, from ranking type to items to resource id and
 * title pairs; rankingTops is a flat list of display entries. build serializes the request, and
 * parseData maps the whole reply in one Gson call.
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
 * 获取所有排行榜
 */
public class RankingGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public String resourceType; //资源类型（文化，旅游，问答）
    }

    @Override
    public boolean build() {
        return buildSaasApi("sight.ranking.RankingGet", new Gson().toJson(data), "1933389");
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
                // Gson fills the nested lists recursively through the static element classes. Any
                // array missing from the reply keeps its empty initial list; only an explicit JSON
                // null, or a failed parse that leaves data null, yields null here.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public List<RankingsElement> rankings = new ArrayList<>();
        public List<RankingTopsElement> rankingTops = new ArrayList<>();

        public static class RankingsElement {
            public String type; //排行榜类型（跟着景点走，跟着热点走）
            public List<ItemElement> item = new ArrayList<>();

            public static class ItemElement {
                public String businessType; //业务类型
                public String imgUrl; //资源图片(目前旅游有)
                /**
                 * One resource id sits three lists deep, for example
                 * rankings.get(0).item.get(0).resourceInfo.get(0).resourceId.
                 */
                public List<ResourceInfoElement> resourceInfo = new ArrayList<>();

                public static class ResourceInfoElement {
                    public long resourceId; //资源id
                    public String title; //资源简介
                }
            }
        }

        public static class RankingTopsElement {
            public String businessType; //业务类型
            public String imgUrl; //资源图片
            public String avatarUrl; //头像地址
            public String nickName; //昵称
        }
    }
}
