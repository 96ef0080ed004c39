/*
 * Fetches a device channel's local recording schedule through device.manager.LocalRecordPlanGet.
 * RequestData names the device and channel, and build serializes it and passes it to buildSaasApi
 * along with the method name and a fixed string. Response.parseData binds the reply into
 * ResponseData, which is a list of channels, each holding its own list of time rules.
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
 * 查询录像计划
 */
public class LocalRecordPlanGet extends SaasApiRequest {
    
    public static class RequestData {
        public String deviceId ;
        public String channelId ;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        /**
         * A failure is only printed, and data then remains null, so check it before walking
         * channels.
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
         * Pre-filled with an empty list, so a reply without a channels key yields zero channels
         * rather than null.
         */
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
        public static class ChannelsElement {
            public String channelId;
            /**
             * Also starts empty, and each rule's time text is kept exactly as the server sent it,
             * with no parsing here.
             */
            public List<RulesElement> rules = new ArrayList<RulesElement>();

            public static class RulesElement {
                public String beginTime;
                public String endTime;
                public String period;
                /**
                 * Defaults to false when a rule omits the key.
                 */
                public boolean enable;
            }
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.LocalRecordPlanGet",gson.toJson(this.data),"1759702");
    }
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
