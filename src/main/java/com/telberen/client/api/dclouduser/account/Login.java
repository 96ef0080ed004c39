/*
 * Makes the "dclouduser.account.Login" call with a timezone offset and maps the reply, via the
 * Response from createResponse(), onto a flat profile record; its fields match GetTokenAndLogin's
 * LoginInfo, without failNum, sessionId, token or username.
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

public class Login extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Returns buildSaasApi's boolean unchanged; the JSON string is taken from data at this
        // moment, so later changes to data need another build() call.
        return buildSaasApi("dclouduser.account.Login", new Gson().toJson(data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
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
        public String areaCode;
        public String avatarMD5;
        public String avatarUrl;
        /**
         * config is a string field, so a JSON object under that key makes Gson throw
         * JsonSyntaxException and leaves data null; only a string, number or boolean fits here.
         */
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
