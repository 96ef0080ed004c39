/*
 * Pages through the resources under one label as the sight.resource.GetResourceListByLabelId call.
 * build() serializes the label id and paging values with Gson for buildSaasApi. The Response from
 * createResponse() binds the label's name and image plus a list of resource entries.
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

public class GetResourceListByLabelId extends SaasApiRequest {
    /**
     * The label id is a String while start is a long and count an int. A null id is omitted from
     * the JSON, but start and count always appear, as 0 when unset.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String serviceName = "sight.resource.GetResourceListByLabelId";
        String strData = new Gson().toJson(data);
        String version = "1805904";
        return buildSaasApi(serviceName, strData, version);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData
    {
		//标签Id，String型
        public String id;

		//分页起始，Long型
        public long start;

		//分页（每页展示条目数），Integer型
        public int count;
    }


    public static class Response extends SaasApiResponse
    {
        //有重载方法，用于解析 data 对象数据
        @Override public void parseData(JSONObject objData) {
            Gson gson = new Gson();
            try {
                // On a parse error, the trace is printed and data is not assigned.
                data = gson.fromJson(objData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        public ResponseData data;

    }

    public static class ResponseData
    {
		//标签名称
        public String name;

		//标签图片地址
        public String imgUrl;

        /**
         * Starts as an empty list, so a reply with no list key gives no entries instead of null.
         */
        public List<ListElement> list = new ArrayList<>();

        /**
         * Here the resource id is a String, unlike the long resourceId used by ResourceGet and
         * ResourceDetail. Counts are bound as longs.
         */
        public static class ListElement
        {
			//资源Id（String型）
            public String id;

			//资源标题，String型
            public String title;

			//资源介绍，String型
            public String resourceIntro;

			//资源附图地址，String型
            public String imgUrl;

			//上升图地址，String型
            public String riserImgUrl;

			//资源H5地址，String型
            public String h5Url;

			//资源类型（String型）
            public String resourceType;

			//浏览次数，long型
            public long browseCount;

			//被赞次数，Long类型
            public long prizeCount;
        }
    }
}
