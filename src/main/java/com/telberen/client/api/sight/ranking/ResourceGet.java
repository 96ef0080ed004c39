/*
 * Fetches one resource through "sight.ranking.ResourceGet", identified by its id together with a
 * sibling kind and a type string. build serializes the three request fields. parseData maps the
 * reply onto a flat ResponseData of display fields, counters and flags, plus a list of labels
 * given as id and name pairs.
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
 * 获取单个资源
 */
public class ResourceGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public String sibling; //兄弟类型（跟着景点走->跟着热点走，跟着热点走->跟着景点走，专家推荐）
        public String type; //资源类型（专家推荐类型使用（文化、问答、其他））
        /**
         * resourceId is a primitive, so it is always sent, as 0 if never set; the two strings are
         * left out when null.
         */
        public long resourceId; //资源id
    }

    @Override
    public boolean build() {
        return buildSaasApi("sight.ranking.ResourceGet", new Gson().toJson(data), "1935574");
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
                // A malformed body is caught here and only printed, which leaves data null, so
                // code that reads data has to allow for that.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Filled from the reply's labelInfoList array; when that key is missing the list stays
         * empty rather than null.
         */
        public List<LabelInfoListElement> labelInfoList = new ArrayList<>();
        public String title; //资源简介
        public String contentUrl; //资源地址
        public String imgUrl; //资源图片
        public String avatarUrl; //头像地址
        public String nickName; //昵称
        public long resourceId; //资源id
        public boolean focusStatus; //关注状态（true:已关注,false:没关注）(此条数据只针对专家推荐有效)
        public boolean prizeStatus; //点赞状态（true:点过赞,false:没点过赞）(此条数据只针对专家推荐有效)
        public long prizeCount; //点赞总数(此条数据只针对专家推荐有效)
        public boolean collectionStatus; //收藏状态（true:已收藏,false:没收藏）(此条数据只针对专家推荐有效)
        public long browseCount; //浏览量(此条数据只针对专家推荐有效)
        public long commentCount; //评论量(此条数据只针对专家推荐有效)

        public static class LabelInfoListElement {
            public long id; //标签Id
            public String name; //名称
        }
    }
}
