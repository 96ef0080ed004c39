/*
 * Writes the pull-stream recording plan for a device channel through
 * device.manager.PullRecordPlanSet. The caller sets the ids and the two integer settings, then
 * adds RulesElement entries to rules before build serializes the whole object to JSON. This
 * RulesElement is a separate class from the one in PullRecordPlanGet, so a fetched plan must be
 * copied field by field to send it back.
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
 * 设置拉流录像配置计划
 */
public class PullRecordPlanSet extends SaasApiRequest {
    
    public static class RequestData {
        public String deviceId;
        public String channelId;
        /**
         * Both ints are always serialized, and leaving them unset sends 0.
         */
        public int upstream;
        public int limitTime;
        /**
         * Sent as an empty array if no rules are added.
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

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        /**
         * Errors while binding the reply are printed and swallowed, leaving data null.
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
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.PullRecordPlanSet",gson.toJson(this.data),"1606347");
    }
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
