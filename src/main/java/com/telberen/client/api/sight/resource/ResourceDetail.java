/*
 * Fetches the details of one resource as the sight.resource.ResourceDetail call. build()
 * serializes the resource id, type, user id, category, OMS flag and sibling value with Gson for
 * buildSaasApi. The Response from createResponse() binds the reply to ResponseData: counts,
 * timestamps and like and collection flags.
 */
package com.telberen.client.api.sight.resource;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ResourceDetail extends SaasApiRequest {
    /**
     * resourceId, userId and isCreateByOMS are primitives and always serialized, as 0 or false
     * when unset. type, category and sibling are left out while null.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String serviceName = "sight.resource.ResourceDetail";
        String strData = new Gson().toJson(data);
        String version = "1822974";
        return buildSaasApi(serviceName, strData, version);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData
    {
		//资源Id，Long类型
        public long resourceId;

		//资源类型
        public String type;

		//用户Id(Long类型)
        public long userId;

		//人员类别
        public String category;

		//是否是OMS创建，Boolean类型
        public boolean isCreateByOMS;

		//同类资源
        public String sibling;
    }


    public static class Response extends SaasApiResponse
    {
        //有重载方法，用于解析 data 对象数据
        @Override public void parseData(JSONObject objData) {
            Gson gson = new Gson();
            try {
                // On a parse error, data is not replaced, and only the stack trace records the
                // failure.
                data = gson.fromJson(objData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        public ResponseData data;

    }

    /**
     * createTime and updateTime are bound as raw longs, and no date conversion happens here.
     * Missing boolean keys read as false.
     */
    public static class ResponseData
    {
		//资源Id，Long类型
        public long resourceId;

		//资源标题，String型
        public String title;

		//资源附图地址，String型
        public String imgUrl;

		//资源内容地址，String型
        public String contentUrl;

		//资源类型（String型）
        public String type;

		//创建时间，Long类型
        public long createTime;

		//更新时间（Long型）
        public long updateTime;

		//被赞次数
        public int prizeCount;

		//评论次数
        public int commentCount;

		//是否被点赞
        public boolean isPrize;

		//是否被收藏
        public boolean isCollection;
    }
}
