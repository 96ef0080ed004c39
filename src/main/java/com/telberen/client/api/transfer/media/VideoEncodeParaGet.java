/*
 * Queries encode settings for one device and channel, sending both ids beside url, and reads back
 * per-stream entries with bitRate, fps and gop as ints.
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

public class VideoEncodeParaGet extends SaasApiRequest {
    public static class RequestData {
        public final String url = "/device/video/encode/query/";
        /**
         * Gson drops null ids from the JSON, so unset ones are absent from the body.
         */
        public String deviceId;
        public String channelId;
    }
    public static class ResponseData {
        public List<StreamElement> stream = new ArrayList<StreamElement>();
        public static class StreamElement {
            public String streamType;
            public String resolution;
            /**
             * If the reply holds a number with a fraction or outside int range, Gson throws.
             * parseData catches that exception, and data is left null.
             */
            public int bitRate;
            public int fps;
            public int gop;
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
        // Shares its third argument with VideoEncodeParaSet. Absent reply fields leave the ints at
        // 0 and the list empty.
        return buildSaasApi("transfer.media.VideoEncodeParaGet", new Gson().toJson(data), "1585200");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
