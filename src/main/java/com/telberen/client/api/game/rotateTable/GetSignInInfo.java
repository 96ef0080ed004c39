/*
 * Reads the sign-in state and settings from game.rotateTable.GetSignInInfo. The request sends only
 * the placeholder _nouse. The reply is four boolean flags and a weekly consecutive-day count.
 */
package com.telberen.client.api.game.rotateTable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * ClassName: GetSignInInfo
 * Description: 获取签到规则配置信息
 */
public class GetSignInInfo extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        // The body is {"_nouse":0} unless a caller sets _nouse.
        return buildSaasApi("game.rotateTable.GetSignInInfo", json, "1961182");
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
                // On a JsonParseException the stack trace is printed and data stays null.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Primitive booleans default to false when a key is absent, so a missing flag reads the
         * same as an explicit false. weeklyContinuousDay likewise reads 0.
         */
        public boolean signIn;

        public long weeklyContinuousDay;

        public boolean published;

        public boolean reminderSwitch;

        public boolean shared;

    }
}
