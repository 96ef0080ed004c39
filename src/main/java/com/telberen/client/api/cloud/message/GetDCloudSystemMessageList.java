/*
 * Requests system messages through cloud.message.GetDCloudSystemMessageList, sending a count and a
 * msgId. build() serializes both with Gson at call time and passes them to buildSaasApi with the
 * fixed string it shares with the other system message calls. The reply is mapped onto a messages
 * list whose entries carry msgId, time, title and url. GetDCloudSystemMessageDetail takes a msgId
 * of the same long type and returns content and imgUrl, which list entries lack.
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

public class GetDCloudSystemMessageList extends SaasApiRequest {
    public GetDCloudSystemMessageList() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.message.GetDCloudSystemMessageList", new Gson().toJson(data), "210833");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * Both fields are primitives and are sent even when unset, so a fresh RequestData yields
         * {"count":0,"msgId":0}.
         */
        public int count;
        public long msgId;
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
            public String time;
            public String title;
            public String url;
        }
    }
}
