/*
 * Sends authCode, type, nickName and identityToken, and maps back username, token, sessionId,
 * hasPassword and entryUrlV2.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ThirdAccountAuth extends SaasApiRequest {
    public static class RequestData {
        public String authCode;
        public String type;
        /**
         * The key is nickName with a capital N, unlike nickname in DeveloperAppUserRegister,
         * because Gson uses the field name exactly as written.
         */
        public String nickName;
        public String identityToken;
    }
    public static class ResponseData {
        public String username;
        public String token;
        public String sessionId;
        /**
         * A String, so a JSON boolean in this slot is read as the text "true" or "false".
         */
        public String hasPassword;
        public String entryUrlV2;
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        public void parseData(JSONObject robj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(robj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Uses the same third argument as GetToken.
        return buildSaasApi("user.account.ThirdAccountAuth", new Gson().toJson(data), "1980205");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
