/*
 * Fetches the list of configured H5 pages. The request carries no real parameters. The Response
 * from createResponse() parses the pages array into PagesElement entries.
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
 * 获取H5配置页面
 */
public class GetH5Pages extends SaasApiRequest {

	public RequestData data = new RequestData();
	@Override
    public boolean build() {

        return buildSaasApi("common.service.GetH5Pages",
                new Gson().toJson(data),
                "1869704");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }


    public static class RequestData {

        /**
         * Gson serializes this int even at its default, so the request body is {"_nouse":0}.
         */
        public int _nouse;

    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject){
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed and swallowed. data then remains null, not an
                // empty object.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        /**
         * The list starts empty, so a reply without pages yields an empty list rather than null.
         */
        public List<PagesElement> pages = new ArrayList<PagesElement>(); //pages

        public static class PagesElement {

            /**
             * This is kept as a string. Comparing it with a stored value is the caller's job, and
             * no date parsing happens here.
             */
            public String updateTime; //页面更新时间， 客户端可发现h5配置是否更新

            public String url; //页面地址

            public String type; //h5页面类型： help:帮助
        }
    }
}
