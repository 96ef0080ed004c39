/*
 * Queries one device channel's wdr string and its int param, sending deviceId and channelId with
 * url and mapping the reply's wdr and param keys.
 */
package com.telberen.client.api.transfer.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class VideoWdrGet extends SaasApiRequest {
    public static class RequestData {
        public final String url = "/device/video/wdr/query/";
        public String deviceId;
        public String channelId;
    }
    public static class ResponseData {
        public String wdr;
        /**
         * Stays 0 when the reply has no param key, so a missing value looks the same as a real 0.
         */
        public int param;
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        public void parseData(JSONObject robj) {
            Gson gson = new Gson();
            try {
                // Only JsonParseException is caught. After one, data stays null on a fresh
                // Response.
                data = gson.fromJson(robj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // The third argument differs from the one VideoWdrSet passes.
        return buildSaasApi("transfer.media.VideoWdrGet", new Gson().toJson(data), "1594841");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
