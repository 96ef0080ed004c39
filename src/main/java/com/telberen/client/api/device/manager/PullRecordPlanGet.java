/*
 * Reads the pull-stream recording plan of a device channel through
 * device.manager.PullRecordPlanGet. build serializes the device and channel ids, and parseData
 * binds the reply to ResponseData: two integer settings plus a list of rules. Each rule mixes
 * integer codes with string time fields kept as sent, and nothing here converts or validates them.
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
 * 获取拉流录像配置计划
 */
public class PullRecordPlanGet extends SaasApiRequest {
    
    public static class RequestData {
        public String deviceId;
        public String channelId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        /**
         * data keeps its earlier value, null for a new Response, when the JSON cannot be bound.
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
         * Both ints read 0 when the reply lacks the key, which cannot be told apart from an
         * explicit 0.
         */
        public int upstream;
        public int limitTime;
        /**
         * Initialized empty, so an absent rules key gives an empty list, not null.
         */
        public List<RulesElement> rules = new ArrayList<RulesElement>();
        public static class RulesElement {
            public int type;
            public int stream;
            public String beginTime;
            public String endTime;
            public String period;
            public String pullTime;
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.PullRecordPlanGet",gson.toJson(this.data),"1606347");
    }
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
