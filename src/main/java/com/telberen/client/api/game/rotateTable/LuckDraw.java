/*
 * Performs one draw on a wheel through game.rotateTable.LuckDraw. It sends the wheel id and reads
 * back the prize's id, price, type, url, name and area number, plus the draws left.
 */
package com.telberen.client.api.game.rotateTable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * ClassName: LuckDraw
 * Description:抽取奖品
 */
public class LuckDraw extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        // If id is null, Gson omits it and the body is {}.
        return buildSaasApi("game.rotateTable.LuckDraw", json, "1828233");
    }

    public static class RequestData {


        /**
         * 转盘id
         */
        public String id;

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
                // On a JsonParseException the stack trace is printed and data stays null, so no
                // draw result is available.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        public String id;

        public int price;

        /**
         * A long that reads 0 when the key is absent.
         */
        public long leftDrawTimes;

        public String type;

        public String url;

        public String name;

       /**
        * Has the same int type as areaNum in GetRotateTable's list entries, so the two compare
        * directly.
        */
       public int areaNum;

    }
}
