/*
 * Requests things.media.GetPlaybackTransferStreamUrlByFile for a recorded file and receives stream
 * resource addresses plus a region. The caller sets the RequestData fields, and build sends their
 * Gson JSON through buildSaasApi. Response.parseData maps the returned JSON into ResponseData.
 */
package com.telberen.client.api.things.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetPlaybackTransferStreamUrlByFile extends SaasApiRequest {
    public GetPlaybackTransferStreamUrlByFile.RequestData data;
    public GetPlaybackTransferStreamUrlByFile() {
        data = new GetPlaybackTransferStreamUrlByFile.RequestData();
    }
    public boolean build() {
        return buildSaasApi("things.media.GetPlaybackTransferStreamUrlByFile", new Gson().toJson(data), "1870350");
    }
    @Override
    public TelberenResponse createResponse() {
        return new GetPlaybackTransferStreamUrlByFile.Response();
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // JSON keys are matched to field names verbatim, so internal_resource and
                // tls_resource must keep their underscores. A parse failure is printed and leaves
                // data null on a new Response.
                this.data = gson.fromJson(json.toString(), GetPlaybackTransferStreamUrlByFile.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    public static class ResponseData {
        public String internal_resource;
        public String resource;
        public String tls_resource;
        public String region;
    }
    public static class RequestData {
        public String recordId;
        public String deviceId;
        public String channelId;
        public String type;
        public String owner;
        public String viewer;
        public String ownerType;
        public String encrypt;
        /**
         * All request fields are Strings, so any field left null is omitted from the JSON rather
         * than sent as an empty value.
         */
        public String specialMtsCluster;
    }
}
