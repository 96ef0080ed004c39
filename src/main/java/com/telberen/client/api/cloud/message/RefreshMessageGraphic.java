/*
 * Sends a list of entries, each with an update stamp and a message type, and gets back a list of
 * entries that add an image URL and content to those two fields. build() serialises data with Gson
 * and returns buildSaasApi's result, and Response.parseData maps the reply onto ResponseData.
 */
package com.telberen.client.api.cloud.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RefreshMessageGraphic extends SaasApiRequest {


    public static class RequestData {
        public static class RefreshInfosElement {
            /**
             * A primitive long, so an entry that never sets it is sent with 0.
             */
            public long updateStamp;
            public String msgType;
        }
        /**
         * Starts empty, so build() still sends a refreshInfos key with [] if no entries are added.
         */
        public List<RefreshInfosElement> refreshInfos = new ArrayList<>();
    }

    public static class ResponseData {

        public static class RefreshInfosElement {
            /**
             * The reply type repeats updateStamp and msgType next to imageUrl and content, so each
             * returned entry carries the two keys used in the request.
             */
            public long updateStamp;
            public String msgType;
            public String imageUrl;
            public String content;
        }

        public List<RefreshInfosElement> refreshInfos = new ArrayList<>();
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.message.RefreshMessageGraphic",
                new Gson().toJson(data), "1751388");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // Maps the reply by field name and ignores unknown keys; on a JsonParseException
                // the trace is printed and data stays null.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
