/*
 * Queries Ap models by language, a model-name keyword and a model id, and returns each model's
 * name, picture, introduction texts and outline images. build() serializes RequestData to JSON for
 * buildSaasApi with the service name and API id. The Response from createResponse() binds the
 * reply with Gson into nested lists, where each ApListElement holds lists of IntroductionsElement
 * and ImagesElement.
 */
package com.telberen.client.api.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取AP车间型号列表
 *
 * Request API: api.host/1756282
 * Service Name: ApIntroductionInfosPageList
 *
 */
public class ApIntroductionInfosPageList extends SaasApiRequest {


    /**
     * Data object for api service request
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("client.config.ApIntroductionInfosPageList", new Gson().toJson(data), "1756282");
    }

    /**
     * apModelId is a primitive long, so it is always sent, as 0 when not set, while null strings
     * are left out of the JSON.
     */
    public static class RequestData {
        // 语言
        public String language;
        // 设备型号关键字（支持模糊查询）
        public String deviceModelName;
        // 车型id号
        public long apModelId;


    }


    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        /**
         * Returned data object
         */
        public ResponseData data;


        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        // Ap设备列表
        public List<ApListElement> apList = new ArrayList<ApListElement>();

        /**
         * apModelId is typed String here, unlike the long in RequestData; Gson accepts either a
         * JSON number or a string for it and keeps the value as text. The nested lists start empty
         * and stay so when the reply omits them, since Gson runs the no-arg constructor of each
         * element class.
         */
        public static class ApListElement {
            // APid 车间id
            public String apModelId;
            // apModelName 车型名称
            public String apModelName;
            // apPic 车图片
            public String modelPic;
            // 车间介绍
            public List<IntroductionsElement> introductions = new ArrayList<IntroductionsElement>();
            // 车轮廓图
            public List<ImagesElement> images = new ArrayList<ImagesElement>();

            public static class IntroductionsElement {
                // 介绍内容
                public String introductionContent;
                // 内部名称
                public String introductionName;

            }

            public static class ImagesElement {
                // 轮廓图名称
                public String imageName;
                // 轮廓图网址
                public String imageURI;

            }

        }

    }

}
