/*
 * Reads the remaining draw count from game.rotateTable.QueryDrawTimes. Unlike ObtainDrawTimes, the
 * request has no type, only the placeholder _nouse, so the body is {"_nouse":0} unless that field
 * is changed.
 */
package com.telberen.client.api.game.rotateTable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * ClassName: QueryDrawTimes
 * Description: 查询剩余抽奖次数
 */
public class QueryDrawTimes extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        return buildSaasApi("game.rotateTable.QueryDrawTimes", json, "1818023");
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
                // On a JsonParseException only the stack trace is printed, and data stays null.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        /**
         * Reads 0 when the key is absent.
         */
        public long leftDrawTimes;

    }
}
