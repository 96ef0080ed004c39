/*
 * Writes alarm plans through device.manager.AlarmPlanSet. The caller fills deviceId, channelId and
 * the rules list in data, build() serializes the whole tree with Gson, and the reply is parsed
 * into a placeholder-only ResponseData.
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

public class AlarmPlanSet extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
        public String channelId;
        /**
         * Starts empty, so build() sends "rules":[] unless rules are added; whatever the list
         * holds at the moment build() runs is what gets sent.
         */
        public List<RulesElement> rules = new ArrayList<RulesElement>();
        
        public static class RulesElement {
            public String beginTime;
            /**
             * A primitive, so an unset enable is sent as false rather than left out like the null
             * strings.
             */
            public boolean enable;
            public String endTime;
            public String period;
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manager.AlarmPlanSet", new Gson().toJson(data), "1607429");
    }

    public static class ResponseData {
        public int _nouse;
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
