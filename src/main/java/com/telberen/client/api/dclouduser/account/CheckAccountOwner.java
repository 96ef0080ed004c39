/*
 * Sends one account string under "dclouduser.account.CheckAccountOwner" via buildSaasApi and reads
 * back a single upgradeable flag with Gson.
 */
package com.telberen.client.api.dclouduser.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CheckAccountOwner extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.account.CheckAccountOwner", new Gson().toJson(data), "212450");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * If left null, Gson omits it and the request JSON is {}.
         */
        public String account;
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
         * Defaults to false when the reply lacks the key; after a JsonParseException data itself
         * stays null, so check data before reading this flag.
         */
        public boolean upgradeable;
    }

}
