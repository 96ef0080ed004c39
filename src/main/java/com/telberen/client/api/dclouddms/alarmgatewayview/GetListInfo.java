/*
 * Batch lookup: the request carries a list of device credential triples, and the reply holds a
 * list of per-device records. Each record carries network, power and SIM fields plus a nested list
 * of attached-unit records. build serializes data with Gson for the named call and a fixed third
 * argument. createResponse hands back the Response whose parseData maps the whole reply. A type
 * mismatch anywhere in the nested structure fails the whole parse, leaving data unset.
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

public class GetListInfo extends SaasApiRequest {
    public RequestData data = new RequestData();

    /**
     * Unlike the single-device calls, the JSON body here is an object whose only key is "param",
     * holding an array of credential objects.
     */
    public boolean build() {
        return this.buildSaasApi("dclouddms.alarmgatewayview.GetListInfo", new Gson().toJson(this.data), "210707");
    }

    public TelberenResponse createResponse() {
        return new GetListInfo.Response();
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
         * results starts empty, so an absent key gives an empty list. Nothing here matches result
         * order to the order of param entries.
         */
        public List<GetListInfo.ResponseData.ResultsElement> results = new ArrayList();

        public static class ResultsElement {
            public String deviceId;


            public String name;
            public String version;
            /**
             * The device-level tamper is an int, while the per-unit tamper in
             * SystemInfoListElement is a String. A value copied between them needs a conversion.
             */
            public int tamper;
            public int powerType;
            /**
             * cellulIntensity, cellulSignal, wifiIntensity and wifiSignal are all ints. A
             * fractional reply value such as 3.5 fails the parse for the whole response.
             */
            public int cellulIntensity;
            public int cellulSignal;
            public String cellularState;
            public String ethState;
            public int wifiIntensity;
            public int wifiSignal;
            public String wifiState;
            public int thirdGfluxByTime;
            public int thirdGFlux;
            public int batteryPercent;
            /**
             * Both lists start empty and stay empty when the reply omits them.
             */
            public List<GetListInfo.ResponseData.ResultsElement.SystemInfoListElement> systemInfoList = new ArrayList();
            public List<GetListInfo.ResponseData.ResultsElement.SimInfoElement> simInfo = new ArrayList();

            public static class SimInfoElement {
                public String status;
                /**
                 * index is a primitive int, so a missing index reads as 0 and cannot be told apart
                 * from a real index 0.
                 */
                public int index;
            }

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
                 * mac is held as an int, so a reply that sends it as text that is not a number, or
                 * as a number beyond the int range, makes Gson throw and the whole data stays
                 * unset.
                 */
                public int mac;
                public double temperature;
                public boolean volumeTest;
                public int volume;
                public int sensitivity;
                public int rssi;
                /**
                 * armProfile holds strings and subSystems holds integers. Both default to empty
                 * lists when absent.
                 */
                public List<String> armProfile = new ArrayList();
                public List<Integer> subSystems = new ArrayList();
                public String defenceAreaType;
                public int heartbeatInterval;            //心跳间隔
                public int heartbeatOfflineTimes;        //心跳次数
                public boolean sosEnable;                //一键报警
                public boolean extAlarmEnable;           //外部警号
                public int externalAlarm;                //外部警号时间
                public int enableDelay;                  //进入延时
                public int disableDelay;                 //撤防延时
                public List<Integer> recordChannels = new ArrayList();
                public boolean delayEnable;              //进入延时
                public boolean recordEnable;             //摄像头恢复布防录像
                public boolean fullDayAlarm;
                public boolean enable;

                public boolean testEnable;
            }
        }
    }

    public static class RequestData {
        /**
         * Each ParamElement adds one credential object. An empty list still serializes as
         * "param":[] because Gson writes empty collections.
         */
        public List<GetListInfo.RequestData.ParamElement> param = new ArrayList();

        public static class ParamElement {
            public String deviceId;
            public String devUser;
            public String devPassword;
        }
    }
}
