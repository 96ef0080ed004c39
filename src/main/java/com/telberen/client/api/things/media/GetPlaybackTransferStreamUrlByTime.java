/*
 * Requests things.media.GetPlaybackTransferStreamUrlByTime for a time span of a device channel and
 * receives a resource and a TLS resource. The caller fills RequestData, and build serializes it
 * with Gson for buildSaasApi. Response.parseData maps the reply onto ResponseData.
 */
package com.telberen.client.api.things.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetPlaybackTransferStreamUrlByTime extends SaasApiRequest {
    public GetPlaybackTransferStreamUrlByTime.RequestData data;
    public GetPlaybackTransferStreamUrlByTime() {
        data = new GetPlaybackTransferStreamUrlByTime.RequestData();
    }
    public boolean build() {
        // Every request field is a String, so Gson drops any field left null from the body,
        // startTime and endTime included.
        return buildSaasApi("things.media.GetPlaybackTransferStreamUrlByTime", new Gson().toJson(data), "1609120");
    }
    @Override
    public TelberenResponse createResponse() {
        return new GetPlaybackTransferStreamUrlByTime.Response();
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), GetPlaybackTransferStreamUrlByTime.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    public static class ResponseData {
        /**
         * These fields are filled by name. If the reply lacks resource or tls_resource, that field
         * stays null.
         */
        public String resource;
        public String tls_resource;
    }
    public static class RequestData {
        public String deviceId;
        public String channelId;
        public String streamId;
        public String type;
        public String owner;
        public String viewer;
        public String ownerType;
        public String encrypt;
        public String specialMtsCluster;
        public String startTime;
        public String endTime;
    }
}
