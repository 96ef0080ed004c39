/*
 * Sends five string fields, among them a validation code and the new password, and maps the reply
 * onto a single int field.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetNewPassword extends SaasApiRequest {
    public static class RequestData {
        public String setPasswordValidCode;
        public String type;
        public String account;
        public String password;
        /**
         * Any of these left null is dropped from the JSON. The password goes out in the same body
         * as the other fields.
         */
        public String usage;
    }
    public static class ResponseData {
        public int _nouse; // DUMMY tag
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
        // Shares its third argument with ThirdAccountBindEmailOrPhone, whose reply includes a
        // setPasswordValidCode string.
        return buildSaasApi("user.account.SetNewPassword", new Gson().toJson(data), "1798994");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
