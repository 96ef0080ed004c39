/*
 * Fetches the adverts for a billing tag and the URLs they lead to. The caller sets chargeType, and
 * build() serializes it and calls buildSaasApi with the service name and API id. The Response
 * created by createResponse() turns the returned JSON into a list of DetailsElement.
 */
package com.telberen.client.api.charge.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取广告点击的跳转地址
 *
 * Request API: api.host/1867436
 * Service Name: GetChargeAdvert
 *
 */
public class GetChargeAdvert extends SaasApiRequest {


    /**
     * Data object for api service request
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("charge.info.GetChargeAdvert", new Gson().toJson(data), "1867436");
    }

    public static class RequestData {
        // 计费模型的标签
        public String chargeType;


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
                // The org.json object is turned back into text so Gson can bind it. Keys with no
                // matching field are ignored, and fields whose keys are missing stay null.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gson builds this through its no-arg constructor, so a reply without a details key leaves
     * details as an empty list rather than null.
     */
    public static class ResponseData {
        // 广告集合
        public List<DetailsElement> details = new ArrayList<DetailsElement>();

        public static class DetailsElement {
            // 资源类型
            public String resourceType;
            // 用户点击广告图标后跳转的url
            public String url;
            // 广告资源的类型。imgb:图片资源；
            public String urlType;
            // 广告资源素材的URL
            public String resourceUrl;


        }

    }

}
