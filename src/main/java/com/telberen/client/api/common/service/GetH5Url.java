/*
 * Fetches the H5 URL and page list for a protocol version. build() serializes the single
 * RequestData string with Gson. The Response from createResponse() fills ResponseData with a
 * top-level url plus a pages list.
 */
package com.telberen.client.api.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取版本对应的H5 URL
 */
public class GetH5Url extends SaasApiRequest {

	public RequestData data = new RequestData();
	@Override
    public boolean build() {

        return buildSaasApi("common.service.GetH5Url",
                new Gson().toJson(data),
                "1837894");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }


    public static class RequestData {

        /**
         * This is a String, so -1 must be given as the text "-1", and it reaches the JSON as a
         * quoted string, not a number.
         */
        public String protocolVersion; //协议版本，-1表示当前协议版本，则返回支持这一协议版本的H5最高Version

    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject){
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        /**
         * Initialized to an empty list, so this is non-null after a successful parse whose reply
         * lacks pages.
         */
        public List<PagesElement> pages = new ArrayList<PagesElement>(); //pages

        /**
         * Null when the reply has no url key.
         */
        public String url; //url

        public static class PagesElement {

            public String updateTime; //页面更新时间

            public String type; //h5页面类型 help表示帮助信息

        }
    }
}
