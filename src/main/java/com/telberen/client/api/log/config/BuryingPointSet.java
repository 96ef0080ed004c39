/*
 * Sends a page ID, a button ID and an event ID together under the method
 * log.config.BuryingPointSet. Gson serializes the three strings when build() runs, and by default
 * any that are still null are left out of the JSON. The reply carries nothing the code reads:
 * Response still binds it to ResponseData, whose only field is _nouse.
 */
package com.telberen.client.api.log.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class BuryingPointSet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("log.config.BuryingPointSet", new Gson().toJson(data), "1887814");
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
        public String pageId;
        public String buttonId;
        public String eventId;
    }
}
