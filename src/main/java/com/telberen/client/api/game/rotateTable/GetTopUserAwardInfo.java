/*
 * Looks up one ranked user's prize summary from game.rotateTable.GetTopUserAwardInfo by rank
 * number. It returns a total price string, a phone string and a list of prizes, each with a price,
 * a url and a name.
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
 * ClassName: GetTopUserAwardInfo
 * Description: 获取用户排名信息
 */
public class GetTopUserAwardInfo extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        // rankNum is always serialized. Left unset it sends {"rankNum":0}, and rankNum = 3 sends
        // {"rankNum":3}.
        return buildSaasApi("game.rotateTable.GetTopUserAwardInfo", json, "1819328");
    }

    public static class RequestData {

        public int rankNum;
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

       public String totalPrice;

        public String phone;

        /**
         * Starts empty, so a user with no prizes in the reply gets an empty list.
         */
        public List<PrizeListElement> prizeList = new ArrayList<PrizeListElement>();

        public static class PrizeListElement {

            /**
             * An int. A fractional value such as 9.5 fails the whole parse.
             */
            public int price;

            public String url;

            public String name;
        }
    }
}
