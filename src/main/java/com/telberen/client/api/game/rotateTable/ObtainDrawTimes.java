/*
 * Calls game.rotateTable.ObtainDrawTimes with a type string and reads back a single long holding
 * the remaining draw count.
 */
package com.telberen.client.api.game.rotateTable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * ClassName: ObtainDrawTimes
 * Description: 获取奖品抽奖次数
 */
public class ObtainDrawTimes extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        // A null type is omitted, so build() then sends {}.
        return buildSaasApi("game.rotateTable.ObtainDrawTimes", json, "1818023");
    }

    public static class RequestData {
        /**
         * 兑换券类型
         * 0：普通,
         * 1:宝箱
         */
        public String type;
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
                // Any JsonParseException is printed and swallowed, and data stays null.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        /**
         * Defaults to 0 when the key is absent, which reads the same as having no draws left.
         */
        public long leftDrawTimes;

    }
}
