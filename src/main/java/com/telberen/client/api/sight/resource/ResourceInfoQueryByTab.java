/*
 * Queries resource entries for a tab as the sight.resource.ResourceInfoQueryByTab call. build()
 * serializes limit, id and tabId with Gson for buildSaasApi. The Response from createResponse()
 * binds an item list whose entries mix resource data, media URLs, counters, status strings and the
 * creating user's avatar and nickname.
 */
package com.telberen.client.api.sight.resource;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ResourceInfoQueryByTab extends SaasApiRequest {
    /**
     * All three request fields are primitives and always serialized, so an unset tabId or id goes
     * out as 0.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String serviceName = "sight.resource.ResourceInfoQueryByTab";
        String strData = new Gson().toJson(data);
        String version = "1905528";
        return buildSaasApi(serviceName, strData, version);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData
    {
		//分页参数，指定条数（整型）
		public int limit;

		//Id，long类型
        public long id;

		//Tab Id，long类型
        public long tabId;
    }


    public static class Response extends SaasApiResponse
    {
        //有重载方法，用于解析 data 对象数据
        @Override public void parseData(JSONObject objData) {
            Gson gson = new Gson();
            try {
                // If parsing fails, the trace is printed and data stays null on a new Response.
                data = gson.fromJson(objData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        public ResponseData data;

    }

    public static class ResponseData
    {
        /**
         * Empty by default, so a reply without an item key yields no entries rather than null.
         */
        public List<ItemElement> item = new ArrayList<>();

        /**
         * Unlike ResourceGet, id, resourceId, userId and the prize, collection and focus statuses
         * are Strings here. The three counters are longs and read as 0 when their keys are
         * missing.
         */
        public static class ItemElement
        {
			//id，String型
            public String id;

			//资源Id，String型
            public String resourceId;

			//资源类型
            public String type;

            public String userId;

            public String title;

			//资源介绍
            public String introduction;

			//该资源的上升图
            public String riserImgUrl;

            public String imgUrl;

            public String contentUrl;

            public long browseCount;

            public long prizeCount;

            public long commentCount;

            public String createUser;

			//点赞状态
            public String prizeStatus;

			//收藏状态
            public String collectionStatus;

			//与我的关系
            public String focusStatus;

			//音频地址
            public String audioUrl;

			//视频地址
            public String videoUrl;

			//用户头像
            public String avatarUrl;

			//用户昵称
            public String userNickName;
        }
    }
}
