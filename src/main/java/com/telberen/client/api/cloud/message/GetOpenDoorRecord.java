/*
 * Requests records for one device: RequestData holds a device id, a starting record id, a count
 * and a timezone offset, build() serialises it with Gson and returns buildSaasApi's result, and
 * Response.parseData fills ResponseData with the returned records list.
 */
package com.telberen.client.api.cloud.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetOpenDoorRecord extends SaasApiRequest {


    public static class RequestData {
        public String deviceId;
        /**
         * recordId, count and timezoneOffset are primitives, so each is always sent, as 0 when
         * left unset, and no range is checked before sending.
         */
        public long recordId;
        public int count;
        public int timezoneOffset;
    }

    public static class ResponseData {

        public static class RecordsElement {
            public long recordId;
            /**
             * Kept as a plain string; no date parsing happens here.
             */
            public String localTime;
            public String title;
            public String name;
            public String type;
        }

        /**
         * Starts empty, so a reply without a records key gives an empty list.
         */
        public List<RecordsElement> records = new ArrayList<>();
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.message.GetOpenDoorRecord",
                new Gson().toJson(data), "1934662");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // Maps the whole reply by field name. On a JsonParseException the trace is printed
                // and data is left null.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
