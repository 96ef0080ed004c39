/*
 * Sends a configuration call carrying a list of per-stream entries under content, and parses a
 * reply whose only mapped field is an int.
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

public class VideoEncodeFormatSet extends SaasApiRequest {
    public static class RequestData {
        public final String url = "/device/video/encodeformat/config";
        public Content content = new Content();

        public static class Content {
            /**
             * Each element is written with the keys ch, sn, code and streamType. Under Gson's
             * default settings, null strings are left out of the JSON.
             */
            public List<StreamElement> stream = new ArrayList<StreamElement>();
            public static class StreamElement {
                public String ch;
                public String sn;
                public String code;
                public String streamType;
            }
        }
        public String deviceId;
    }
    public static class ResponseData {
        public int _nouse;
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        public void parseData(JSONObject robj) {
            Gson gson = new Gson();
            try {
                // Gson ignores every reply key other than _nouse, so data carries no other reply
                // content. Only JsonParseException is caught here.
                data = gson.fromJson(robj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Uses the same third argument as VideoEncodeFormatGet. The JSON reflects data at the
        // moment build() runs.
        return buildSaasApi("transfer.media.VideoEncodeFormatSet", new Gson().toJson(data), "1589360");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
