/*
 * Claims a won prize through game.rotateTable.ObtainPrize. RequestData names the prize by its long
 * id, gives a type, and carries recipient name, contact and address strings. The reply holds only
 * a couponUrl string.
 */
package com.telberen.client.api.game.rotateTable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * ClassName: ObtainPrize
 * Description:获取大奖
 */
public class ObtainPrize extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        // id is a primitive long and is always sent, as 0 if unset. The String fields are dropped
        // when null, so unset address fields do not appear in the body at all.
        return buildSaasApi("game.rotateTable.ObtainPrize", json, "1829549");
    }

    public static class RequestData {

        /**
         * 兑换券类型
         * 0：电子券,
         * 1:实物券
         */
        public String type;

        /**
         * 中奖ID
         */
        public long id;

        /**
         * 用户名
         */
        public String userName;

        /**
         * 联系方式
         */
        public String contactInfo;

        /**
         * 地址
         */
        public String address;

        /**
         * 详情地址
         */
        public String detailAddress;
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
                // A malformed reply is printed and discarded, leaving data null.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        /**
         * Null when the reply lacks the key, so check it before use.
         */
        public String couponUrl;

    }
}
