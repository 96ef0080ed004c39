/*
 * Fetches a resource view as the sight.resource.ResourceList call. build() serializes the resource
 * id, source and sibling with Gson for buildSaasApi. The Response from createResponse() binds one
 * ResponseData with the resource's text, URLs, status strings, attached labels, long counters and
 * a String user id.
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

public class ResourceList extends SaasApiRequest {
    /**
     * resourceId is always sent, as 0 if unset. source and sibling are omitted while null.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String serviceName = "sight.resource.ResourceList";
        String strData = new Gson().toJson(data);
        String version = "1936867";
        return buildSaasApi(serviceName, strData, version);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData
    {
		//资源Id（Long类型）
        public long resourceId;

		//查询来源
        public String source;

		//前后
        public String sibling;
    }


    public static class Response extends SaasApiResponse
    {
        //有重载方法，用于解析 data 对象数据
        @Override public void parseData(JSONObject objData) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed and data is left unassigned.
                data = gson.fromJson(objData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        public ResponseData data;

    }

    /**
     * The reply gives resourceId and userId as Strings, although the request takes resourceId as a
     * long.
     */
    public static class ResponseData
    {
		//资源Id，String型
        public String resourceId;

		//用户头像地址
        public String avatarUrl;

		//用户昵称
        public String userNickName;

		//资源状态
        public String status;

		//资源标题，String型
        public String title;

		//资源介绍，String型
        public String introduction;

		//资源附图地址，String型
        public String imgUrl;

		//资源内容地址，String型
        public String contentUrl;

		//点赞状态
        public String prizeStatus;

		//收藏状态
        public String collectionStatus;

		//与我的关系
        public String focusStatus;

        /**
         * Holds the attached labels, each with a long id and a name. It stays empty when the key
         * is absent.
         */
        public List<LabelInfoListElement> labelInfoList = new ArrayList<>();

        public static class LabelInfoListElement
        {
			//标签Id，Long型
            public long id;

			//标签名称
            public String name;
        }

		/*被点赞次数*/
        public long prizeCount;

		/*被浏览次数，Long型*/
        public long browseCount;

		/*被评论次数，Long型*/
        public long commentCount;

		/*用户id，String型*/
        public String userId;
    }
}
