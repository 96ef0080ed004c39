/*
 * Fetches one page of comments for a resource as the sight.resource.CommentList call. build()
 * serializes resourceId, start and limit with Gson and passes them to buildSaasApi. The Response
 * from createResponse() binds the reply into a total count and a list of comments, each carrying
 * its own list of replies.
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

public class CommentList extends SaasApiRequest {
    /**
     * start and limit are passed through unchanged. If neither is set, the request carries start 0
     * and limit 0, since Gson writes primitives even at their defaults.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String serviceName = "sight.resource.CommentList";
        String strData = new Gson().toJson(data);
        String version = "1933446";
        return buildSaasApi(serviceName, strData, version);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData
    {
		//资源Id，Long 类型
        public long resourceId;

		//分页参数，指定起始数（Long型）
        public long start;

		//分页参数，指定条数（整型）
        public int limit;
    }


    public static class Response extends SaasApiResponse
    {
        //有重载方法，用于解析 data 对象数据
        @Override public void parseData(JSONObject objData) {
            Gson gson = new Gson();
            try {
                // A parse error is printed and leaves data untouched, null on a fresh Response.
                data = gson.fromJson(objData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        public ResponseData data;

    }

    public static class ResponseData
    {
		//总数（Long类型）
        public long total;

        /**
         * Gson builds ResponseData through its no-arg constructor, so a reply without an item key
         * still leaves this as an empty list rather than null.
         */
        public List<ItemElement> item = new ArrayList<>();

        public static class ItemElement
        {
			//评论ID,Long 类型
            public long commentId;

			//用户ID,Long 类型
            public long userId;

			//用户昵称
            public String nickname;

			//用户头像地址
            public String userIcon;

			//评论文字内容
            public String content;

			//评论点赞个数
            public int prizeCount;

			//评论浏览次数
            public int browseCount;

            public boolean isPrize;

			//是否是置顶
            public boolean isPinned;

            /**
             * Replies are nested only one level deep. ReplyElement repeats the comment fields but
             * has no reply list of its own.
             */
            public List<ReplyElement> reply = new ArrayList<>();

            public static class ReplyElement
            {
				//回复Id,Long 类型
                public long commentId;

				//用户ID,Long 类型
                public long userId;

				//用户昵称
                public String nickname;

				//用户头像地址
                public String userIcon;

				//评论文字内容
                public String content;

				//评论点赞个数
                public int prizeCount;

				//评论浏览次数
                public int browseCount;

                public boolean isPrize;
            }
        }
    }
}
