/*
 * Retrieves the notification reminder schedule of a device channel through
 * device.manager.RemindPlanGet. build serializes deviceId and channelId with Gson for
 * buildSaasApi. Response.parseData binds the reply to ResponseData, a list of channels each with
 * its own time rules. The rule shape matches RemindPlanSet's, but the nested classes are distinct
 * types.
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

/**
 * 查询设备通知提醒计划
 */
public class RemindPlanGet extends SaasApiRequest {
    
    public static class RequestData {
        public String deviceId;
        public String channelId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        /**
         * A failure is only printed, and data then stays null.
         */
        @Override
        public void parseData(JSONObject jData) {
            Gson gson = new Gson();
            try{
                data = gson.fromJson(jData.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Empty, not null, when the reply omits channels.
         */
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
        public static class ChannelsElement {
            public String channelId;
            /**
             * Each channel's rules also default to an empty list.
             */
            public List<RulesElement> rules = new ArrayList<RulesElement>();

            public static class RulesElement {
                public String beginTime;
                public String endTime;
                public String period;
                /**
                 * False when the key is missing from a rule.
                 */
                public boolean enable;
            }
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.RemindPlanGet",gson.toJson(this.data),"1748847");
    }
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
