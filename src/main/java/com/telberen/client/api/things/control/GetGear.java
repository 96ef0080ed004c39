/*
 * Asks things.control.GetGear for a device's gear values and returns them as type/value pairs. The
 * caller fills the request fields, and build serializes them through Gson into buildSaasApi. The
 * Response that createResponse supplies then maps the reply onto ResponseData.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetGear extends SaasApiRequest {
    public GetGear.RequestData data;
    public GetGear() {
        data = new GetGear.RequestData();
    }
    public boolean build() {
        return buildSaasApi("things.control.GetGear", new Gson().toJson(data), "1592438");
    }
    @Override
    public TelberenResponse createResponse() {
        return new GetGear.Response();
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), GetGear.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    public static class ResponseData {
        /**
         * This list starts empty, so a reply without a gear key yields an empty list. A value
         * missing inside an element reads as 0.
         */
        public List<GearElement> gear = new ArrayList<>();
        public static class GearElement {
            public String type;
            public int value;
        }
    }
    public static class RequestData {
        public String sn;
        public String chan;
        /**
         * This list is always serialized, as [] when empty, while null String fields are dropped.
         * With only sn set to "A", the body is {"sn":"A","type":[]}.
         */
        public List<String> type = new ArrayList<>();
        public String deviceId;
    }
}
