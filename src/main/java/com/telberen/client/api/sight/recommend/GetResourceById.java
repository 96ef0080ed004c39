/*
 * Fetches one recommended resource by id through "sight.recommend.GetResourceById". build sends
 * only resourceId. The reply is mapped onto ResponseData, which holds text and media addresses,
 * counters, a hasRotateTable flag and a list of attribute entries.
 */
package com.telberen.client.api.sight.recommend;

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
public class GetResourceById extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        /**
         * This is the only request field; as a primitive long it is sent as 0 when never set.
         */
        public long resourceId;
    }

    @Override
    public boolean build() {
        return buildSaasApi("sight.recommend.GetResourceById", new Gson().toJson(data), "1968104");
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
        public List<AttributeListElement> attributeList = new ArrayList<>();
        public String title; //资源简介
        public String imgUrl; //资源图片
        public String riserImgUrl; //待展开图片
        public String resourceType; //资源类型
        public String contentUrl; //资源地址
        public String audioUrl; //音频地址
        public String videoUrl; //视频地址
        /**
         * prizeStatus is an int here, while the other request classes use a boolean, so Gson reads
         * this key as a JSON number; an absent key reads as 0.
         */
        public int prizeStatus; //点赞状态
        public long prizeCount; //点赞总数
        public long browseCount; //浏览总数
        public String resourceIntro; //资源简介
        public boolean hasRotateTable; //是否有阅读态

        public static class AttributeListElement {
            /**
             * Because attributeId is a String, Gson also accepts a JSON number at this key and
             * keeps its text, so 7 becomes "7".
             */
            public String attributeId; //资源属性id
            public String type; //属性类型
        }
    }
}
