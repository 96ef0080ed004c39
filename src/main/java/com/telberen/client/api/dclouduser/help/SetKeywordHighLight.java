/*
 * Sends the dclouduser.help.SetKeywordHighLight call for a language, keyword name and item, and
 * reads back an item name. build() serialises data to JSON for buildSaasApi, and createResponse()
 * returns the Response whose parseData fills ResponseData from the reply.
 */
package com.telberen.client.api.dclouduser.help;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设置关键字搜索记录高亮
 */
public class SetKeywordHighLight extends SaasApiRequest {

    /**
     * 参数
     */
    public RequestData  data = new RequestData();

    @Override
    public boolean build() {
        // itemName appears in both RequestData and ResponseData, so the same key is sent and read
        // back.
        return buildSaasApi("dclouduser.help.SetKeywordHighLight", new Gson().toJson(data),"210707");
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
                // If the reply lacks itemName, that field stays null. A parse failure prints the
                // trace and leaves data null.
                data = gson.fromJson(node.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * 操作项目
         */
        public String itemName;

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
        /**
         * 操作项目
         */
        public String itemName;

    }
}
