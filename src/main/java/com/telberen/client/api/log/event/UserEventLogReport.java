/*
 * Reports a batch of user event log records, calling buildSaasApi with the same third argument as
 * TouristEventLogReport. Its LogsElement adds two request timing fields. Each record can be placed
 * in logs as an object or in logsV2 or logsV3 as a string. build() serializes all three lists with
 * Gson at call time, so entries added afterwards are not sent. The Response binds the reply to
 * ResponseData, which holds only _nouse, and leaves data null on a JsonParseException.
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

public class UserEventLogReport extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("log.event.UserEventLogReport", new Gson().toJson(data), "1918007");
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
            public long startTimestamp;
            /**
             * The timing fields sslcost and apicost below are strings, unlike the long timestamps,
             * and by default Gson leaves them out of the JSON while they are null.
             */
            public long stopTimestamp;
            // ssl请求耗时
            public String sslcost;
            // 接口请求耗时
            public String apicost;
        }
    }
}
