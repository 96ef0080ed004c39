/*
 * Sends cloud.message.GetDCloudUserLatestMessage with a list of msgType strings. The caller adds
 * type strings to msgType, build() serializes the list with Gson when it runs, and
 * Response.parseData maps the reply onto messages made of msgId and msgType pairs. The fixed
 * string passed to buildSaasApi matches the one used by the system message list and detail calls.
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

public class GetDCloudUserLatestMessage extends SaasApiRequest {
    public GetDCloudUserLatestMessage() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.message.GetDCloudUserLatestMessage", new Gson().toJson(data), "210833");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public RequestData() {
            this.msgType = new ArrayList<>();
        }
        /**
         * With types "a" and "b" added, the body is {"msgType":["a","b"]}; an untouched request
         * sends {"msgType":[]}.
         */
        public List<String> msgType;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public ResponseData() {
            this.messages = new ArrayList<>();
        }
        public List<MessagesElement> messages;

        public static class MessagesElement {
            public long msgId;
            public String msgType;
        }
    }
}
