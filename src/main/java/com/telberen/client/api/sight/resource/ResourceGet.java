/*
 * Fetches one resource as the sight.resource.ResourceGet call. build() serializes the resource id
 * with Gson and passes it to buildSaasApi. The Response from createResponse() binds a large
 * ResponseData: text and media URLs, long counters, attached labels, the owner's icon, nickname
 * and id, and the like and collection flags.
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

public class ResourceGet extends SaasApiRequest {
    /**
     * Only resourceId is sent, and an unset value goes out as 0.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String serviceName = "sight.resource.ResourceGet";
        String strData = new Gson().toJson(data);
        String version = "1935574";
        return buildSaasApi(serviceName, strData, version);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData
    {
		//资源Id，Long型
        public long resourceId;
    }


    public static class Response extends SaasApiResponse
    {
        //有重载方法，用于解析 data 对象数据
        @Override public void parseData(JSONObject objData) {
            Gson gson = new Gson();
            try {
                // A failed parse is printed and leaves data at its previous value.
                data = gson.fromJson(objData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        public ResponseData data;

    }

    public static class ResponseData
    {
		//资源Id，long型
        public long resourceId;

		//资源类型
        public String type;

		//资源状态
        public String status;

		//资源标题，String型
        public String title;

		//资源介绍，String型
        public String introduction;

		//资源附图地址，String型
        public String imgUrl;

		//上升图地址，String型
        public String riserImgUrl;

		//资源内容地址，String型
        public String contentUrl;

		//音频地址
        public String audioUrl;

		//视频地址
        public String videoUrl;

		//被赞次数，Long类型
        public long prizeCount;

		//评论次数，Long类型
        public long commentCount;

		//浏览次数，long型
        public long browseCount;

        /**
         * Holds the labels attached to the resource, each with only an id and a name. The list
         * stays empty if the key is absent.
         */
        public List<LabelInfoListElement> labelInfoList = new ArrayList<>();

        public static class LabelInfoListElement
        {
			//标签ID，Long型
            public long id;

			//标签名称，String型
            public String name;
        }

		/*用户头像地址*/
        public String userIcon;

		/*用户昵称*/
        public String userNickName;

		/*用户ID，Long型*/
        public long userId;

		/*是否赞，true or false*/
        public boolean prizeStatus;

		/*是否收藏，true or false*/
        public boolean collectionStatus;
    }
}
