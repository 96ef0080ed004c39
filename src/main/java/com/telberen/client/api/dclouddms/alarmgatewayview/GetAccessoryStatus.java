/*
 * Builds the accessory-status request and maps its reply to a flat record. The caller fills the
 * public data fields. build hands buildSaasApi the call name, Gson's JSON of data and a fixed
 * third argument. createResponse returns a fresh Response, and that Response's parseData turns the
 * reply JSON into one ResponseData.
 */
package com.telberen.client.api.dclouddms.alarmgatewayview;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetAccessoryStatus extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return this.buildSaasApi("dclouddms.alarmgatewayview.GetAccessoryStatus", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetAccessoryStatus.Response();
    }

    public static class RequestData {
        public String sn;
        public String deviceId;
        public String devUser;
        public String devPassword;
        /**
         * roomId is an Integer rather than an int, so when left unset it is null, and Gson's
         * default settings leave it out of the JSON instead of sending 0.
         */
        public Integer roomId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // A malformed reply or a type mismatch is printed and swallowed, so data keeps its
                // previous value (null on a fresh Response) and readers must check it for null.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String name;
        public String sn;
        public String model;
        public int batteryPercent;
        public int intensity;
        public int signal;
        public String tamper;
        public double volt;
        public int online;
        public int alarmState;
        public double ambientTemperature;
        public String lockStatus;
        public String doorState;
    }
}
