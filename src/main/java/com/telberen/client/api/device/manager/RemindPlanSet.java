/*
 * Replaces the notification reminder rules of a device channel through
 * device.manager.RemindPlanSet. The caller sets the ids and adds RulesElement entries to
 * data.rules. build then serializes the object tree into the JSON passed to buildSaasApi, and the
 * Response from createResponse binds whatever the reply holds.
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
 * 设置设备通知提醒计划
 */
public class RemindPlanSet extends SaasApiRequest {
    
    public static class RequestData {
        public String deviceId;
        public String channelId;
        /**
         * An empty list is still serialized, as an empty array.
         */
        public List<RulesElement> rules = new ArrayList<RulesElement>();

        public static class RulesElement {
            public String beginTime;
            public String endTime;
            public String period;
            /**
             * A primitive, so each rule sends false unless it is set to true.
             */
            public boolean enable;
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        /**
         * Binding errors are printed only, and data then stays null.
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
        return buildSaasApi("device.manager.RemindPlanSet",gson.toJson(this.data),"1748996");
    }
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
