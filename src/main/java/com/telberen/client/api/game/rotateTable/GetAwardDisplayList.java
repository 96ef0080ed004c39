/*
 * Requests prize-draw display entries from game.rotateTable.GetAwardDisplayList, given a start
 * position and a count. It reads back a count string and a list of text and id pairs. Both request
 * fields are primitives, so an untouched request sends start 0 and count 0.
 */
package com.telberen.client.api.game.rotateTable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ClassName: GetAwardDisplayList
 * Description:获取抽奖展示列表
 */
public class GetAwardDisplayList extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        // For start = 20 and count = 10 the body is {"start":20,"count":10}.
        return buildSaasApi("game.rotateTable.GetAwardDisplayList", json, "1950702");
    }

    public static class RequestData {

        /**
         * 起始位置
         */
        public long start;

        /**
         * 查询条数
         */
        public int count;
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        /**
         * 返回body
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A malformed reply is printed and dropped, leaving data null.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * A String, so a numeric JSON value comes through as its decimal text, for example 3
         * becomes "3".
         */
        public String todayAwardNum;

        /**
         * Starts empty, so a reply without the key still gives a list to iterate.
         */
        public List<AwardDisplayListElement> awardDisplayList = new ArrayList<AwardDisplayListElement>();
        public static class AwardDisplayListElement {

            public String copywriting;

            /**
             * A long. Non-numeric text here fails the whole parse.
             */
            public long id;
        }
    }
}
