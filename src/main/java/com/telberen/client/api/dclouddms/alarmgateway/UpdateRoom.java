/*
 * Sends dclouddms.alarmgateway.UpdateRoom: build() serialises data with Gson and passes it with
 * the API name to buildSaasApi, using the literal 212592 where the document's other calls use
 * 210707. Its RequestData has no authUserId or userId, and createResponse() returns the Response
 * that parses the reply into ResponseData.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpdateRoom extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public String devUser;
        public String devPassword;
        public String deviceId;
        /**
         * Each RoomsElement becomes one JSON object in the rooms array; an empty list is sent as
         * [].
         */
        public List<RoomsElement> rooms = new ArrayList<>();

        public static class RoomsElement {
            public Integer roomId;
            public String roomName;
            public Boolean enable;
            /**
             * zone starts empty in every new RoomsElement, so it is serialised as [] until zones
             * are added.
             */
            public List<Integer> zone = new ArrayList<>();
        }
    }

    @Override
    public boolean build() {
        return super.buildSaasApi("dclouddms.alarmgateway.UpdateRoom", new Gson().toJson(this.data), "212592");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public List<String> options = new ArrayList<>();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // Gson builds ResponseData through its no-arg constructor, so options remains an
                // empty list when the reply has no options key; a JsonParseException is printed
                // and leaves data null.
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException exception) {
                exception.printStackTrace();
            }
        }
    }
}
