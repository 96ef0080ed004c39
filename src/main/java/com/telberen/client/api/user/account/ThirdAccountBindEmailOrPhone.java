/*
 * Sends an account, a validation code and a merge int, and reads back user details plus a
 * setPasswordValidCode string.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ThirdAccountBindEmailOrPhone extends SaasApiRequest {
    public static class RequestData {
        public String account;
        /**
         * An int, so it is always sent, as 0 if unset. Null strings such as areaCode are omitted.
         */
        public int merge;
        public String type;
        public String areaCode;
        public String validCode;
    }
    public static class ResponseData {
        public String avatarMD5;
        public long userId;
        public String nickname;
        public String avatarUrl;
        public String country;
        /**
         * SetNewPassword has a request field with this same name.
         */
        public String setPasswordValidCode;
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
        // Same third argument as SetNewPassword. The JSON is taken from data at the moment of this
        // call.
        return buildSaasApi("user.account.ThirdAccountBindEmailOrPhone", new Gson().toJson(data), "1798994");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
