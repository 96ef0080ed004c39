/*
 * Sends a list of per-message entries, each naming a channel, type, device and alarm id with a
 * submit value and optional detect items, and maps the reply onto a response type that has no
 * fields besides _nouse. build() serialises data with Gson and returns buildSaasApi's result.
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

public class SetDeviceMessageUserRecommend extends SaasApiRequest {


    public static class RequestData {
        public static class MsgListElement {
            public String channelId;
            public String type;
            public String deviceId;
            /**
             * Unlike the alarm reply types, alarmId is a String here, so it is written to the JSON
             * as a string value.
             */
            public String alarmId;
            public String submit;
            /**
             * Starts empty, so an entry with no detect items is sent with an empty detect array.
             */
            public List<DetectElement> detect = new ArrayList<>();

            /**
             * Each detect item has its own type and submit strings, separate from the submit on
             * the enclosing message entry.
             */
            public static class DetectElement {
                public String type;
                public String submit;
            }
        }
        /**
         * Starts empty, so build() sends msgList as [] when nothing is added.
         */
        public List<MsgListElement> msgList = new ArrayList<>();
    }

    public static class ResponseData {
        /**
         * The only field on the reply type; if the reply has no _nouse key it stays 0.
         */
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.message.SetDeviceMessageUserRecommend",
                new Gson().toJson(data), "1811841");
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
                // Maps the reply by field name. On a JsonParseException the trace is printed and
                // data stays null.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
