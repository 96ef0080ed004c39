/*
 * Queries event tracking entries by event name and type and returns them as a list of eventId and
 * label pairs. Both request fields go into the JSON that build() produces with Gson when it is
 * called, so they must be set first. The Response from createResponse() parses the reply into
 * ResponseData, and data is left null on a JsonParseException.
 */
package com.telberen.client.api.log.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BuryingPointList extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("log.config.BuryingPointList", new Gson().toJson(data), "1908559");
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
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * This stays an empty list, not null, when the reply has no list key, because Gson keeps
         * this initializer.
         */
        public List<ListElement> list = new ArrayList<ListElement>();

        public static class ListElement {
            // 事件ID
            public String eventId;
            // 标签
            public String label;
        }
    }

    public static class RequestData {
        // 事件名称
        public String eventName;
        // 事件类型
        public String eventType;
    }
}
