/*
 * Requests a list of push messages from a message id and a count, then maps the reply onto a
 * messages list; data is serialised by Gson inside build(), whose result is buildSaasApi's, and
 * Response.parseData fills ResponseData.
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

public class GetUserPushMessageList extends SaasApiRequest {


    public static class RequestData {
        /**
         * Both fields are primitives, so an unset msgId or count is still sent, as 0.
         */
        public long msgId;
        public int count;
    }

    public static class ResponseData {

        /**
         * Each entry has the fields of the detail reply except content, deviceId and channelId.
         */
        public static class MessagesElement {
            public long msgId;
            public String time;
            public String title;
            public String type;
            public String skipUrl;
            public String contentH5Url;
            public String templateParam;
        }

        /**
         * Starts empty, so a reply without a messages key yields an empty list rather than null.
         */
        public List<MessagesElement> messages = new ArrayList<>();
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.message.GetUserPushMessageList",
                new Gson().toJson(data), "1968159");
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
                // Maps the full reply by field name. On a JsonParseException only the trace is
                // printed and data is not assigned.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
