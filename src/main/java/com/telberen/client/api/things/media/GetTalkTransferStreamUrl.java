/*
 * Requests things.media.GetTalkTransferStreamUrl for a talk stream on a device channel and
 * receives a resource and a TLS resource. The caller fills RequestData, and build converts it to
 * JSON with Gson for buildSaasApi. Response.parseData maps the reply into ResponseData.
 */
package com.telberen.client.api.things.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetTalkTransferStreamUrl extends SaasApiRequest {
    public GetTalkTransferStreamUrl.RequestData data;
    public GetTalkTransferStreamUrl() {
        data = new GetTalkTransferStreamUrl.RequestData();
    }
    public boolean build() {
        // Every request field is a String, so nothing is sent by default: a fresh request
        // serializes to {}.
        return buildSaasApi("things.media.GetTalkTransferStreamUrl", new Gson().toJson(data), "1609120");
    }
    @Override
    public TelberenResponse createResponse() {
        return new GetTalkTransferStreamUrl.Response();
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException the trace is printed and data stays null on a fresh
                // Response. Callers reading data.resource must check data first.
                this.data = gson.fromJson(json.toString(), GetTalkTransferStreamUrl.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    public static class ResponseData {
        public String resource;
        public String tls_resource;
    }
    public static class RequestData {
        public String streamId;
        public String deviceId;
        public String channelId;
        public String type;
        public String deviceType;
        public String viewer;
        public String encrypt;
        public String specialMtsCluster;
        public String assistStream;
        public String design;
        public String talkType;
    }
}
