/*
 * Reads alarm plans through device.manager.AlarmPlanGet: deviceId and channelId from data are sent
 * as JSON. The reply is parsed into a list of channels, each holding its own list of rules with
 * begin and end times, a period and an enable flag.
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

public class AlarmPlanGet extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
        /**
         * A null channelId is omitted from the JSON by Gson's defaults, so in that case only
         * deviceId is sent.
         */
        public String channelId;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manager.AlarmPlanGet", new Gson().toJson(data), "1611057");
    }

    public static class ResponseData {
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
        
        public static class ChannelsElement {
            public String channelId;
            /**
             * Initialized empty, so a channel entry with no rules key gives an empty list rather
             * than null.
             */
            public List<RulesElement> rules = new ArrayList<RulesElement>();
            
            public static class RulesElement {
                public String beginTime;
                public boolean enable;
                public String endTime;
                public String period;
            }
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
