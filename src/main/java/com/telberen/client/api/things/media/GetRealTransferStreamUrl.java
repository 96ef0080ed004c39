/*
 * Requests things.media.GetRealTransferStreamUrl for a device channel stream and receives resource
 * addresses and a region. build serializes the caller-set RequestData with Gson for buildSaasApi.
 * The Response from createResponse maps the reply onto ResponseData.
 */
package com.telberen.client.api.things.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetRealTransferStreamUrl extends SaasApiRequest {
    public GetRealTransferStreamUrl.RequestData data;
    public GetRealTransferStreamUrl() {
        data = new GetRealTransferStreamUrl.RequestData();
    }
    public boolean build() {
        return buildSaasApi("things.media.GetRealTransferStreamUrl", new Gson().toJson(data), "1780237");
    }
    @Override
    public TelberenResponse createResponse() {
        return new GetRealTransferStreamUrl.Response();
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // A reply that does not match these types raises JsonParseException, which is
                // printed and leaves data unset.
                this.data = gson.fromJson(json.toString(), GetRealTransferStreamUrl.ResponseData.class);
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
        public String streamId;
        public String deviceId;
        public String channelId;
        /**
         * timeLimit and videoLimit are primitives, so they are always sent, as false and 0 if not
         * set. Null String fields such as talkType are omitted. With only deviceId "d1" set, the
         * body is {"deviceId":"d1","timeLimit":false,"videoLimit":0}.
         */
        public boolean timeLimit;
        public int videoLimit;
        public String type;
        public String owner;
        public String ownerType;
        public String encrypt;
        public String specialMtsCluster;
        public String assistStream;
        public String windowNum;
        public String skipAuth;
        public String duration;
        public String design;
        public String talkType;
    }
}
