/*
 * Configures one channel's wdr value and param: build() serializes content, deviceId, channelId
 * and url together, and the reply maps to a single int holder.
 */
package com.telberen.client.api.transfer.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class VideoWdrSet extends SaasApiRequest {
    public static class RequestData {
        public final String url = "/device/video/wdr/config/";
        public Content content = new Content();

        public static class Content {
            public String wdr;
            /**
             * As a primitive, param is always sent. With nothing set, the body holds url and a
             * content object containing only "param":0, because the null wdr and ids are omitted.
             */
            public int param;
        }
        public String deviceId;
        public String channelId;
    }
    public static class ResponseData {
        public int _nouse;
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
        // Its third argument is not the one VideoWdrGet uses.
        return buildSaasApi("transfer.media.VideoWdrSet", new Gson().toJson(data), "1594823");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
