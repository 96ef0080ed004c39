/*
 * Sends an account and validation code and maps back username, token and sessionId, with newUser
 * read as a boolean.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetTokenBySMS extends SaasApiRequest {
    public static class RequestData {
        public String account;
        /**
         * Unset fields are omitted from the JSON, so a request with neither field set serializes
         * to {}.
         */
        public String validCode;
    }
    public static class ResponseData {
        public String username;
        public String token;
        public String sessionId;
        /**
         * Stays false when the reply has no newUser key, so a missing flag reads the same as
         * false.
         */
        public boolean newUser;
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        public void parseData(JSONObject robj) {
            Gson gson = new Gson();
            try {
                // Only JsonParseException is caught. It is printed and data stays null, so callers
                // should check data before using it.
                data = gson.fromJson(robj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("user.account.GetTokenBySMS", new Gson().toJson(data), "1709592");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
