/*
 * Wraps a query call: the caller fills data, build() turns it into JSON for buildSaasApi, and
 * Response maps the reply object onto a list of per-stream entries.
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

public class VideoEncodeFormatGet extends SaasApiRequest {
    public static class RequestData {
        /**
         * This is a final instance field, not a static one, so Gson writes it into the request
         * JSON next to content and deviceId.
         */
        public final String url = "/device/video/encodeformat/query";
        public Content content = new Content();

        public static class Content {
            /**
             * chs and sns start empty, so if the caller adds nothing they are sent as empty JSON
             * arrays.
             */
            public List<String> chs = new ArrayList<String>();
            public List<String> sns = new ArrayList<String>();
        }
        public String deviceId;
    }
    public static class ResponseData {
        public List<StreamElement> stream = new ArrayList<StreamElement>();
        public static class StreamElement {
            public String ch;
            public String sn;
            public String code;
            public String streamType;
        }
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        public void parseData(JSONObject robj) {
            Gson gson = new Gson();
            try {
                // Gson ignores unknown reply keys, and an absent stream key leaves the list empty.
                // On a parse error, data keeps its earlier value, which is null on a fresh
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
        // data is serialized when build() runs, so edits made afterwards are not sent. The third
        // argument is the same one VideoEncodeFormatSet passes.
        return buildSaasApi("transfer.media.VideoEncodeFormatGet", new Gson().toJson(data), "1589360");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
