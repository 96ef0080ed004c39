/*
 * Sends a batch of event log records under the method log.event.TouristEventLogReport, with the
 * same third argument to buildSaasApi that UserEventLogReport uses. Records can go as LogsElement
 * objects in logs or as plain strings in logsV2 and logsV3. All three lists start empty, and Gson
 * serializes whatever they hold at the moment build() runs. The reply is bound to ResponseData,
 * which holds only _nouse, and data stays null after a JsonParseException.
 */
package com.telberen.client.api.log.event;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TouristEventLogReport extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("log.event.TouristEventLogReport", new Gson().toJson(data), "1918007");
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
        public int _nouse;
    }

    public static class RequestData {
        public List<LogsElement> logs = new ArrayList<LogsElement>();
        public List<String> logsV2 = new ArrayList<String>();
        public List<String> logsV3 = new ArrayList<String>();

        public static class LogsElement {
            public String id;
            public String name;
            public String object;
            public String content;
            /**
             * Primitive longs default to 0, so a record whose times are never set is sent with 0
             * for both start and stop.
             */
            public long startTimestamp;
            public long stopTimestamp;
        }
    }
}
