/*
 * Sends type, account and source and destination project strings. It maps the reply's nickName,
 * countryISOCode and avatarUrl, plus a clientData list whose entries carry clientType, receiveTime
 * strings and an int status.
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

public class UpdateProject extends SaasApiRequest {
    public static class RequestData {
        public String type;
        public String account;
        public String srcProject;
        public String dstProject;
    }
    public static class ResponseData {
        public String nickName;
        public String countryISOCode;
        /**
         * Each nested list starts empty, so an absent clientData or receiveTime key yields an
         * empty list, not null.
         */
        public List<ClientDataElement> clientData = new ArrayList<ClientDataElement>();
        public String avatarUrl;
        public static class ClientDataElement {
            public String clientType;
            public List<String> receiveTime = new ArrayList<String>();
            /**
             * A non-integer status in the reply makes Gson throw. parseData catches the exception
             * and data is left null.
             */
            public int status;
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
        // Among the calls shown, no other passes this third argument.
        return buildSaasApi("user.account.UpdateProject", new Gson().toJson(data), "1778505");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
