/*
 * Sends the dclouduser.help.GetKeywordQueryNum call for a language and keyword name, and reads
 * back a list of item/count pairs. build() serialises data for buildSaasApi, and the parseData of
 * the Response from createResponse() maps the reply onto ResponseData.
 */
package com.telberen.client.api.dclouduser.help;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询项目计数
 */
public class GetKeywordQueryNum extends SaasApiRequest {

    /**
     * 参数
     */
    public RequestData  data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.help.GetKeywordQueryNum", new Gson().toJson(data),"210707");
    }
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        /**
         * 返回结果
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject node) {
            Gson gson = new Gson();
            try {
                // A reply like {"itemName":[{"item":"a","count":2}]} yields one ItemNameElement
                // with count "2". Other keys are ignored.
                data = gson.fromJson(node.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Gson builds ResponseData through its no-argument constructor, so this starts empty and
         * stays an empty list when the reply has no itemName key.
         */
        public List<ItemNameElement> itemName = new ArrayList<ItemNameElement>();

        public static class ItemNameElement {
            public String item;
            public String count;

        }

    }

    public static class RequestData {
        /**
         * 语言
         */
        public String language;
        /**
         * 项目名
         */
        public String keywordName;

    }
}
