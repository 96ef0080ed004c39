/*
 * Sends things.media.UpdateStreamInfo with a list of per-stream records, each naming a device,
 * channel, stream, digest and window number. build serializes the whole list with Gson for
 * buildSaasApi. The reply is parsed into a ResponseData that holds only the _nouse int.
 */
package com.telberen.client.api.things.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpdateStreamInfo extends SaasApiRequest {
    public UpdateStreamInfo.RequestData data;
    public UpdateStreamInfo() {
        data = new UpdateStreamInfo.RequestData();
    }
    public boolean build() {
        return buildSaasApi("things.media.UpdateStreamInfo", new Gson().toJson(data), "1935682");
    }
    @Override
    public TelberenResponse createResponse() {
        return new UpdateStreamInfo.Response();
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), UpdateStreamInfo.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    public static class ResponseData {
        public int _nouse;
    }
    public static class RequestData {
        /**
         * This list starts empty and is always serialized, so with no elements added the body is
         * {"list":[]}. Each added element drops its null fields, so one with only deviceId "d1"
         * becomes {"deviceId":"d1"}.
         */
        public List<ListElement> list = new ArrayList<>();
        public static class ListElement {
            public String deviceId;
            public String channelId;
            public String streamId;
            public String digest;
            public String windowNum;
        }
    }
}
