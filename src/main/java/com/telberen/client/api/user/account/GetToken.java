/*
 * Requests a token by sending a GPS position, and maps the reply's sessionId, username, token,
 * entryUrlV2 and failNum strings.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetToken extends SaasApiRequest {
    public static class RequestData {
        /**
         * Created eagerly, so the body always holds a gpsInfo object; left untouched it is
         * {"gpsInfo":{"longitude":0.0,"latitude":0.0}}.
         */
        public GpsInfo gpsInfo = new GpsInfo();
        public static class GpsInfo {
            public double longitude;
            public double latitude;
        }
    }
    public static class ResponseData {
        public String sessionId;
        public String username;
        public String token;
        public String entryUrlV2;
        /**
         * Kept as a String, so a numeric failNum in the reply is read as text rather than
         * rejected.
         */
        public String failNum;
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
        // Passes the same third argument as ThirdAccountAuth.
        return buildSaasApi("user.account.GetToken", new Gson().toJson(data), "1980205");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
