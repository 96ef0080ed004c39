/*
 * Lists the devices under one AP of a given device. build sends deviceId and apId as JSON through
 * buildSaasApi under ag.operate.GetApDevices. parseData binds the reply into DevicesElement
 * records holding an id, model, name and catalog for each device.
 */
package com.telberen.client.api.ag.operate;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取指定AP下的AG设备列表
 */
public class GetApDevices extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataObj.toString(), ResponseData.class);
            } catch (JsonParseException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public String deviceId;       // 设备ID
        /**
         * Both request fields are strings, so either one left null is left out of the body.
         */
        public String apId;
    }
    public static class ResponseData {
        public static class DevicesElement {
            /**
             * Every field of an entry is a String, and any key the reply leaves out stays null.
             */
            public String deviceId;         // id
            public String apModel;
            public String name;
            public String catalog;
        }
        public List<DevicesElement> devices;

        /**
         * Gson calls this constructor, so devices stays an empty list rather than null when the
         * reply has no devices key.
         */
        public ResponseData() {
            devices = new ArrayList<>();
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("ag.operate.GetApDevices", new Gson().toJson(data), "1650910");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
