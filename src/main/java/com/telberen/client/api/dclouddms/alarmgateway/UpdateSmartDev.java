/*
 * Sends dclouddms.alarmgateway.UpdateSmartDev, a wide settings update for one smart device. The
 * caller sets only the fields to change: build() serialises data with Gson, which leaves out null
 * boxed scalars, and passes the JSON, the API name and the literal 210707 to buildSaasApi.
 * createResponse() then supplies the Response that maps the reply's data object onto ResponseData.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpdateSmartDev extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public String devUser;
        public String devPassword;
        public String authUserId;
        public String deviceId;
        public String userId;
        /**
         * This list and the other three List fields start empty, so unless set to null they are
         * always in the JSON, as [] when untouched, even for an update that only changes scalars.
         */
        public List<Integer> wirelessDevConfigBellEnable = new ArrayList<>();
        public Boolean smartDevListVolumeTest;
        public Boolean smartDevListBeepIndication;
        public Boolean smartDevListRecordEnable;
        public Boolean smartDevListExtAlarmEnable;
        /**
         * Boxed scalars such as shortAddr are dropped when null, so only the assigned ones reach
         * the request.
         */
        public Integer shortAddr;
        public Integer roomId;
        public Boolean testEnable;
        public Integer heartbeatOfflineTimes;
        public Integer smartDevListVolume;
        public Boolean alarmDelayEnable;
        public List<Integer> smartDevListSubSystems = new ArrayList<>();
        public String sn;
        public Integer alarmEnableDelay;
        public Integer heartbeatInterval;
        public String testFunctionType;
        public Integer intensity;
        public Integer smartDevListSensitivity;
        public String tamper;
        public Integer alarmDisableDelay;
        public Boolean smartDevListSosEnable;
        public List<Integer> smartDevListRecordChannels = new ArrayList<>();
        public String name;
        public Boolean smartDevListLedIndication;
        public Boolean wirelessDevConfigFullDayAlarm;
        public Boolean smartDevListEnable;
        public Integer smartDevListRssi;
        public List<String> alarmArmProfile = new ArrayList<>();
        public Integer smartDevListDuration;
    }

    @Override
    public boolean build() {
        return super.buildSaasApi("dclouddms.alarmgateway.UpdateSmartDev", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public boolean result;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // Without a result key the primitive stays false; a JsonParseException is printed
                // and data remains null.
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException exception) {
                exception.printStackTrace();
            }
        }
    }
}
