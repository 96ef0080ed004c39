/*
 * Sends device credentials with an optional sn and roomId, and reads back a list of unit records.
 * Each record carries identity, battery, signal, tamper, door and lock state, test, delay, alarm
 * and recording settings. build serializes data with Gson for the named call and a fixed third
 * argument. createResponse returns the Response whose parseData maps the reply. A type mismatch in
 * any element fails the whole parse and leaves data unset.
 */
package com.telberen.client.api.dclouddms.alarmgatewayview;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetSmartDevInfo extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return this.buildSaasApi("dclouddms.alarmgatewayview.GetSmartDevInfo", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetSmartDevInfo.Response();
    }

    public static class RequestData{
        /**
         * roomId is an Integer, so leaving it null drops the key from the JSON under Gson's
         * defaults, while setting it to 0 sends "roomId":0.
         */
        public Integer roomId;
        public String sn;
        public String deviceId;
        public String devUser;
        public String devPassword;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * results starts empty, and Gson keeps that empty list when the reply has no "results"
         * key.
         */
        public List<GetSmartDevInfo.ResponseData.ResultsElement> results = new ArrayList<>();
        public static class ResultsElement{
            public String name;
            public String sn;
            public String model;
            public String version;
            public String type;
            public int alarmState;
            public double ambientTemperature;
            /**
             * batteryPercent, signal, intensity and rssi are ints, so a missing value reads as 0
             * and a fractional one such as 87.5 fails the parse.
             */
            public int batteryPercent;
            public String tamper;
            public double volt;
            public int online;
            public int signal;
            public int intensity;
            public int duration;
            public String testFunctionType;
            public String lockStatus;
            public String doorState;
            public boolean beepIndication;
            public boolean ledIndication;
            public int shortAddr;
            /**
             * mac is an int, so a non-numeric or out-of-range reply value makes Gson throw and the
             * whole data stays unset.
             */
            public int mac;
            public double temperature;
            public boolean volumeTest;
            public int volume;
            public int sensitivity;
            public int rssi;
            public List<String> armProfile = new ArrayList<>(); //安防模式防区（防区）
            public List<Integer> subSystems = new ArrayList<>(); //分区数据
            public String defenceAreaType;
            public int heartbeatInterval;                //心跳间隔
            public int heartbeatOfflineTimes;            //心跳次数
            public boolean sosEnable;                    //一键报警
            public boolean extAlarmEnable;               //外部警号
            public int externalAlarm;                    //外部警号时间
            public int enableDelay;                      //进入延时
            public int disableDelay;                     //撤防延时
            public List<Integer> recordChannels = new ArrayList<>();   //所对应摄像头
            public boolean delayEnable;                  //进入延时
            public boolean recordEnable;                 //摄像头恢复布防录像
            public boolean fullDayAlarm;
            public boolean enable;
            public boolean testEnable;
            /**
             * bellEnable is a list of integers, not booleans. A reply holding true or false here
             * fails the parse for the whole response.
             */
            public List<Integer> bellEnable = new ArrayList<>();

        }
    }
}
