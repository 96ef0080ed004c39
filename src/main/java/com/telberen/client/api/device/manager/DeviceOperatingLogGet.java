/*
 * Reads per-device counters through device.manager.DeviceOperatingLogGet. The ids in
 * data.deviceIds are sent as a JSON array, and the reply is parsed into a list of device entries
 * holding day, count and time figures plus a report time string.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceOperatingLogGet extends SaasApiRequest {

    public static class RequestData {
        /**
         * Sent as it stands when build() runs; an empty list goes out as [].
         */
        public List<String> deviceIds = new ArrayList<String>();
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manager.DeviceOperatingLogGet", new Gson().toJson(data), "1731961");
    }

    public static class ResponseData {
        public List<DevicesElement> devices = new ArrayList<DevicesElement>();
        
        public static class DevicesElement {
            public String deviceId;
            /**
             * These counters are int, so a reply value with a fraction or beyond int range makes
             * Gson throw; parseData then prints the trace, and data stays null on a fresh
             * Response.
             */
            public int usedDays;
            public int powerOnCount;
            public int powerOnTime;
            public int remainingDays;
            public String reportTime;
            public int recordingCount;
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException jsonParseException) {
                jsonParseException.printStackTrace();
            }
        }
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}
