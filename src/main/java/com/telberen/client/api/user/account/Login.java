/*
 * Sends a timezone offset and maps the reply's account details, including a nested thirdAccounts
 * list of type and nickname pairs.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Login extends SaasApiRequest {
    public static class RequestData {
        /**
         * An int primitive, so it is always sent; left unset, the body is {"timezoneOffset":0}.
         */
        public int timezoneOffset;
    }
    public static class ResponseData {
        public long userId;
        public String country;
        public String areaCode;
        public String phone;
        public String email;
        public String entryUrl;
        public String nickname;
        public boolean hasPwd;
        /**
         * Stays an empty list when the reply omits thirdAccounts, but an explicit null in the
         * reply sets it to null.
         */
        public List<ThirdAccountsElement> thirdAccounts = new ArrayList<ThirdAccountsElement>();
        public String avatarUrl;
        public String countryName;
        public String avatarMD5;
        /**
         * entryUrl and entryUrlV2 are separate keys, and each is filled only from its own reply
         * key.
         */
        public String entryUrlV2;
        public static class ThirdAccountsElement {
            public String type;
            public String nickname;
        }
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
        // build() reads timezoneOffset when it runs, so set the field first.
        return buildSaasApi("user.account.Login", new Gson().toJson(data), "1723350");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
