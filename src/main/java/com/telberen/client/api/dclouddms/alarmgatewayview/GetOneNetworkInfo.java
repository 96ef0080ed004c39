/*
 * Single-device form of the network-info call. It sends one set of device credentials and reads
 * back one record, not a list. The reply carries network, power and SIM fields plus a nested list
 * of attached-unit records. build serializes data with Gson for the named call and a fixed third
 * argument. The Response from createResponse maps the reply in parseData. Its nested classes are
 * separate copies, so editing the batch call's classes does not change these.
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

public class GetOneNetworkInfo extends SaasApiRequest{

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return this.buildSaasApi("dclouddms.alarmgatewayview.GetOneNetworkInfo", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetOneNetworkInfo.Response();
    }

    public static class RequestData{
        public String deviceId;
        public String devUser;
        public String devPassword;
    }

    public static class Response extends SaasApiResponse {
        /**
         * The qualified name points at this file's own ResponseData. The class shares its shape
         * with the batch call's result element but is a separate type.
         */
        public GetOneNetworkInfo.ResponseData data;

        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // The whole reply object is mapped, so the device fields are expected at the top
                // level of the JSON passed in, not inside a results array.
                this.data = gson.fromJson(json.toString(), GetOneNetworkInfo.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData{
        public String deviceId;
        public String name;
        public String version;
        /**
         * tamper is an int here, while the per-unit tamper below is a String. A number sent where
         * a String is expected is kept as text, but text sent to this int field breaks the parse.
         */
        public int tamper;
        public int powerType;
        public int cellulIntensity;
        public int cellulSignal;
        public String cellularState;
        public String ethState;
        public int wifiIntensity;
        public int wifiSignal;
        public String wifiState;
        public int thirdGfluxByTime;
        public int thirdGFlux;
        /**
         * As with the other primitive fields, a missing batteryPercent reads as 0, the same as a
         * real zero reading.
         */
        public int batteryPercent;

        /**
         * Both lists start empty, so a reply without them yields empty lists rather than nulls.
         */
        public List<GetOneNetworkInfo.ResponseData.SystemInfoListElement> systemInfoList = new ArrayList();
        public List<GetOneNetworkInfo.ResponseData.SimInfoElement> simInfo = new ArrayList();


        public static class SimInfoElement {
            public String status;
            public int index;
        }

        /**
         * Field list matches the batch call's per-unit element name for name. A field added to one
         * is not seen by the other.
         */
        public static class SystemInfoListElement {
            public String name;
            public String sn;
            public String model;
            public String version;
            public String type;
            public int alarmState;
            public double ambientTemperature;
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
             * mac is an int, so a non-numeric or out-of-range reply value fails the whole parse
             * and data stays unset.
             */
            public int mac;
            public double temperature;
            public boolean volumeTest;
            public int volume;
            public int sensitivity;
            public int rssi;
            /**
             * armProfile holds strings while subSystems and recordChannels hold integers. Each
             * defaults to an empty list when absent.
             */
            public List<String> armProfile = new ArrayList();
            public List<Integer> subSystems = new ArrayList();
            public String defenceAreaType;
            public int heartbeatInterval;      //心跳间隔
            public int heartbeatOfflineTimes;  //心跳次数
            public boolean sosEnable;          //一键报警
            public boolean extAlarmEnable;         //外部警号
            public int externalAlarm;          //外部警号时间
            public int enableDelay;             //进入延时
            public int disableDelay;            //撤防延时
            public List<Integer> recordChannels = new ArrayList();
            public boolean delayEnable;         //进入延时
            public boolean recordEnable;           //摄像头恢复布防录像
            public boolean fullDayAlarm;
            public boolean enable;
            /**
             * testEnable, like enable and fullDayAlarm, is a primitive, so an omitted key reads as
             * false.
             */
            public boolean testEnable;

        }
    }
}
