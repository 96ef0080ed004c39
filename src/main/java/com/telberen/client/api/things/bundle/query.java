/*
 * Requests things.bundle.query for one product and reads back the latest version, the bundle URL
 * and a hash. build turns RequestData into JSON with Gson for buildSaasApi, and the Response from
 * createResponse maps the reply onto ResponseData.
 */
package com.telberen.client.api.things.bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class query extends SaasApiRequest {
    public query.RequestData data;
    public query() {
        data = new query.RequestData();
    }
    public boolean build() {
        // Gson skips null fields by default, so a null productId is left out of the JSON and the
        // body becomes {}.
        return buildSaasApi("things.bundle.query", new Gson().toJson(data), "1742938");
    }
    @Override
    public TelberenResponse createResponse() {
        return new query.Response();
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), query.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    public static class ResponseData {
        public String latestVersion;
        public String bundleUrl;
        public String hashValue;
    }
    public static class RequestData {
        public String productId;
    }
}
