/*
 * Sends device.manager.BatchDevicesUpgrade for every id placed in data.deviceIds. build()
 * serializes the list with Gson, and the reply parses into a placeholder-only ResponseData.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BatchDevicesUpgrade extends SaasApiRequest {

    public static class RequestData {
        /**
         * Starts empty. build() sends whatever ids are present when it runs, which is an empty
         * array if none were added, and any duplicates are passed through unchanged.
         */
        public List<String> deviceIds = new ArrayList<String>();
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manager.BatchDevicesUpgrade", new Gson().toJson(data), "1978626");
    }

    public static class ResponseData {
        /**
         * Only a placeholder, so after parsing, data carries no content from the reply.
         */
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException jsonParseException) {
                jsonParseException.printStackTrace();
            }
        }
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}
