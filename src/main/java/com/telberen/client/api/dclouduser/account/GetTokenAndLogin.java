/*
 * Makes the "dclouduser.account.GetTokenAndLogin" call from a timezone offset; build() serializes
 * data with Gson for buildSaasApi, and the Response from createResponse() maps the reply into
 * top-level sessionId, token and username fields plus a nested LoginInfo that carries the profile.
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

public class GetTokenAndLogin extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.account.GetTokenAndLogin", new Gson().toJson(data), "212131");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * An int, so Gson always writes it; an unset offset is sent as 0, e.g.
         * {"timezoneOffset":0}, not left out.
         */
        public int timezoneOffset;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Held as a string, so a numeric failNum in the reply is read as its text, e.g. 3 becomes
         * "3".
         */
        public String failNum;
        /**
         * Pre-built so data.loginInfo is non-null when the reply has no loginInfo key; a present
         * object replaces it with a fresh LoginInfo.
         */
        public LoginInfo loginInfo = new LoginInfo();
        public String sessionId;
        public String token;
        public String username;

        public static class LoginInfo {
            public String areaCode;
            public String avatarMD5;
            public String avatarUrl;
            public String config;
            public String country;
            public String countryName;
            public String email;
            public String entryUrl;
            public String entryUrlV2;
            public boolean hasPwd;
            public String nickname;
            public String openUserId;
            public String openUserToken;
            public String phone;
            public long userId;
            public List<ThirdAccountsElement> thirdAccounts = new ArrayList<ThirdAccountsElement>();

            public static class ThirdAccountsElement {
                public String nickname;
                public String type;
            }
        }
    }

}
