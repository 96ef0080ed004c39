/*
 * Performs the "dclouduser.account.AccountUpGrade" call with account, signature, country and
 * password; build() serializes RequestData with Gson for buildSaasApi, and the Response made by
 * createResponse() fills ResponseData with profile fields, the sessionId and token strings, and a
 * list of third-party account entries.
 */
package com.telberen.client.api.dclouduser.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AccountUpGrade extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.account.AccountUpGrade", new Gson().toJson(data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String account;
        public String signature;
        public String country;
        public String password;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A JsonSyntaxException, such as text where the long userId is expected, is caught
                // as a JsonParseException and leaves data null on a fresh Response, so callers
                // must check it before use.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String areaCode;
        public String avatarMD5;
        public String avatarUrl;
        public String country;
        public String countryName;
        public String email;
        public String entryUrl;
        public String entryUrlV2;
        /**
         * A missing hasPwd key leaves false, the same as an explicit false.
         */
        public boolean hasPwd;
        public String nickname;
        public String openUserId;
        public String openUserToken;
        public String phone;
        public String sessionId;
        public String token;
        public long userId;
        public String username;
        /**
         * Keeps its empty initial list when the reply has no thirdAccounts key, so iterating it
         * needs no null check in that case.
         */
        public List<ThirdAccountsElement> thirdAccounts = new ArrayList<ThirdAccountsElement>();

        public static class ThirdAccountsElement {
            public String nickname;
            public String type;
        }
    }

}
