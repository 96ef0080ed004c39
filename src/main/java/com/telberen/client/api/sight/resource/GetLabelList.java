/*
 * Looks up labels by id as the sight.resource.GetLabelList call. build() serializes the id list
 * with Gson for buildSaasApi. The Response from createResponse() binds the reply to a list of
 * entries holding an id, a name and an image URL.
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

public class GetLabelList extends SaasApiRequest {
    /**
     * labelIdList is written as a JSON array of numbers. Left empty, it is sent as [] rather than
     * dropped.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String serviceName = "sight.resource.GetLabelList";
        String strData = new Gson().toJson(data);
        String version = "1798830";
        return buildSaasApi(serviceName, strData, version);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData
    {
		//标签ID列表，Long型
        public List<Long> labelIdList = new ArrayList<>();
    }


    public static class Response extends SaasApiResponse
    {
        //有重载方法，用于解析 data 对象数据
        @Override public void parseData(JSONObject objData) {
            Gson gson = new Gson();
            try {
                // A failed parse is only printed, and data keeps its earlier value.
                data = gson.fromJson(objData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        public ResponseData data;

    }

    public static class ResponseData
    {
		//标签信息
        public List<ListElement> list = new ArrayList<>();

        /**
         * Each entry is one returned label. The id is a primitive long, so a missing id key reads
         * as 0.
         */
        public static class ListElement
        {
			//标签Id，Long型
            public long id;

			//标签名称
            public String name;

			//标签图片Url，String型
            public String imgUrl;
        }
    }
}
