/*
 * Sets per-stream encode values for one device and channel: the caller fills the content stream
 * list and the two ids, build() serializes them with url, and the reply is parsed into a holder
 * with one int.
 */
package com.telberen.client.api.transfer.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoEncodeParaSet extends SaasApiRequest {
    public static class RequestData {
        public final String url = "/device/video/encode/config/";
        public Content content = new Content();

        public static class Content {
            public List<StreamElement> stream = new ArrayList<StreamElement>();
            public static class StreamElement {
                public String streamType;
                public String resolution;
                /**
                 * Primitive ints are always written, so an element that never sets them sends
                 * bitRate, fps and gop as 0. Only null strings are omitted.
                 */
                public int bitRate;
                public int fps;
                public int gop;
            }
        }
        /**
         * deviceId and channelId sit beside content at the top level of the JSON, not inside it.
         */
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
        // Same third argument as VideoEncodeParaGet.
        return buildSaasApi("transfer.media.VideoEncodeParaSet", new Gson().toJson(data), "1585200");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
