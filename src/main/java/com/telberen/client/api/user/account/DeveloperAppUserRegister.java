/*
 * Registers a user from four string fields, sent as top-level JSON keys with no url or content
 * wrapper, and parses the reply's userId and isExists.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeveloperAppUserRegister extends SaasApiRequest {
    public static class RequestData {
        public String type;
        public String nickname;
        public String country;
        public String account;
    }
    public static class ResponseData {
        /**
         * A long, so ids beyond int range still fit. Absent reply keys leave 0 here and false in
         * isExists.
         */
        public long userId;
        public boolean isExists;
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
        // Null fields among type, nickname, country and account are omitted from the JSON rather
        // than sent as null.
        return buildSaasApi("user.account.DeveloperAppUserRegister", new Gson().toJson(data), "1953684");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
