/*
 * Reports a batch of client log file records, each naming a device id, an id, a file index and a
 * storage region. Entries added to data.logs before build() are serialized with Gson in list
 * order, and an empty list still goes out as an empty logs array. The reply is bound to
 * ResponseData, which holds only _nouse, and data stays null if parsing fails.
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

public class ClientLogFileInfoReport extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("log.event.ClientLogFileInfoReport", new Gson().toJson(data), "1800411");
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
        /**
         * Starts empty. Add one LogsElement per file before calling build().
         */
        public List<LogsElement> logs = new ArrayList<LogsElement>();

        public static class LogsElement {
            // 客户端设备id
            public String did;
            public String id;
            // 文件索引
            public String fileIndex;
            // 存储区域
            public String region;
        }
    }
}
