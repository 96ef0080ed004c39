/*
 * Pre-registers a device identified by IMEI through device.manager.NBPreRegister and reads back a
 * deviceId. The caller fills RequestData, which includes the nested location and other objects and
 * a tag list, and build turns the whole tree into JSON for buildSaasApi. Response.parseData reads
 * the reply into ResponseData.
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
 * NB预注册
 */
public class NBPreRegister extends SaasApiRequest {
    
    public static class RequestData {
        public String imei;
        public String desc;
        /**
         * Created eagerly, so the JSON always carries a location object, with its three ints sent
         * as 0 unless set.
         */
        public Location location = new Location();
        /**
         * A primitive, so it is always present in the JSON, as 0 when not assigned.
         */
        public int chip;
        public String auth;
        public String obsv;
        public String deviceName;
        public String protocol;
        /**
         * Starts empty and is sent as an empty array when no tags are added.
         */
        public List<String> tags = new ArrayList<String>();
        /**
         * Also created eagerly, so an other object is always sent.
         */
        public Other other = new Other();
        public static class Location {
            public int lon;
            public int lat;
            public int ele;
        }
        public static class Other {
            public int _nouse;
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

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
         * Null if the reply has no deviceId key. If parsing fails, data itself stays null.
         */
        public String deviceId;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.NBPreRegister",gson.toJson(this.data),"1724978");
    }
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
