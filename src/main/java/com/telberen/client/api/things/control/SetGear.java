/*
 * Sends things.control.SetGear to set one gear type on a device to an integer value. build
 * serializes the caller-filled RequestData with Gson for buildSaasApi. Response parses the reply
 * into a ResponseData that holds only the _nouse int.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetGear extends SaasApiRequest {
    public SetGear.RequestData data;
    public SetGear() {
        data = new SetGear.RequestData();
    }
    public boolean build() {
        return buildSaasApi("things.control.SetGear", new Gson().toJson(data), "1977827");
    }
    @Override
    public TelberenResponse createResponse() {
        return new SetGear.Response();
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), SetGear.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    public static class ResponseData {
        public int _nouse;
    }
    public static class RequestData {
        public String sn;
        public String chan;
        public String type;
        /**
         * This field is a primitive, so it is always sent, as 0 if never assigned. The String
         * fields differ: Gson omits them when they are null.
         */
        public int value;
        public String deviceId;
    }
}
