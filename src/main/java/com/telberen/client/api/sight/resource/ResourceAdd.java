/*
 * Creates a resource as the sight.resource.ResourceAdd call. build() serializes the title, type,
 * URLs, location, coordinates, intro and label ids with Gson, then hands them to buildSaasApi. The
 * Response from createResponse() binds a forbidden flag and an expireTime string from the reply.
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

public class ResourceAdd extends SaasApiRequest {
    /**
     * longitude and latitude are Strings, so coordinates are sent as quoted text. Any String left
     * null is omitted from the JSON.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String serviceName = "sight.resource.ResourceAdd";
        String strData = new Gson().toJson(data);
        String version = "1934680";
        return buildSaasApi(serviceName, strData, version);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData
    {
		//标题
        public String title;

		//资源类型
        public String type;

		//内容地址
        public String contentUrl;

		//图片
        public String imgUrl;

		//定位
        public String location;

		//经度
        public String longitude;

		//纬度
        public String latitude;

		//介绍
        public String intro;

		//标签ID
        public List<Long> labelId = new ArrayList<>();
    }


    public static class Response extends SaasApiResponse
    {
        //有重载方法，用于解析 data 对象数据
        @Override public void parseData(JSONObject objData) {
            Gson gson = new Gson();
            try {
                // If parsing fails, data keeps its prior value, and forbidden cannot be read from
                // a null data.
                data = gson.fromJson(objData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        public ResponseData data;

    }

    public static class ResponseData
    {
		//是否被禁用
        public boolean forbidden;

		//过期时间
        public String expireTime;
    }
}
