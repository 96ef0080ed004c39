/*
 * Requests a snap key for one AP. The caller fills the identity fields and the nested
 * transferContent. build sends data as JSON through buildSaasApi under ag.operate.ObtainApSnapKey.
 * parseData binds keyId, time and snapKey from the reply.
 */
package com.telberen.client.api.ag.operate;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ObtainApSnapKey extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataObj.toString(), ResponseData.class);
            } catch (JsonParseException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public String accessToken;           // accesstoken
        public String deviceId;
        public String account;
        public String apId;           // ap id
        /**
         * This outer type and transferContent.type are separate JSON keys at different levels of
         * the body.
         */
        public String type;
        /**
         * number and effectTime are longs, so they are always written out, 0 when unset, while
         * type is left out whenever it is null.
         */
        public static class TransferContent{
            public long number;
            public String type;
            public long effectTime;
        }
        public TransferContent transferContent;
        /**
         * transferContent is created up front so its fields can be set without a null check. It is
         * sent even if untouched, as {"number":0,"effectTime":0}.
         */
        public RequestData() {
            transferContent = new TransferContent();
        }
    }
    public static class ResponseData {
        /**
         * All three fields are strings, time included, and they stay null if the reply lacks them
         * or parsing fails.
         */
        public String keyId;
        public String time;
        public String snapKey;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("ag.operate.ObtainApSnapKey", new Gson().toJson(data), "1749915");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
