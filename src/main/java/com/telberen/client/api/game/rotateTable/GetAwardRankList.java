/*
 * Fetches the prize ranking from game.rotateTable.GetAwardRankList. The request has no real
 * parameters. The reply is a list of entries, each with a phone string, a total price string and
 * an integer rank.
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
 * ClassName: GetAwardRankList
 * Description: 获取大奖排行榜
 */
public class GetAwardRankList extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // RequestData holds only _nouse, so the body is {"_nouse":0} unless a caller assigns that
        // field.
        String json = new Gson().toJson(data);
        return buildSaasApi("game.rotateTable.GetAwardRankList", json, "1818023");
    }

    public static class RequestData {
        public int _nouse;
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
                // On a JsonParseException only the stack trace is printed, and data is left null.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        /**
         * Empty when the reply has no awardRankList key.
         */
        public List<AwardRankListElement> awardRankList = new ArrayList<AwardRankListElement>();

        public static class AwardRankListElement {

            public String phone;

            public String totalPrice;

            /**
             * The only numeric field. The list keeps the order of the reply, since nothing here
             * sorts it by rankNum.
             */
            public int rankNum;
        }
    }
}
