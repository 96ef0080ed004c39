/*
 * Builds a share.device.SharedPageListGet query from limit, bindId, acceptUserId and needApInfo,
 * and decodes a deviceList of devices with channels and access-point lists. The caller fills data,
 * build() serializes it with Gson when called, and createResponse supplies the Response whose
 * parseData maps the reply onto nested ResponseData classes. Each nested list starts as an empty
 * ArrayList, so a device without a given key still has a usable list.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SharedPageListGet extends SaasApiRequest {

    public static class RequestData {
        public int limit;
        public long bindId;
        public String acceptUserId;
        /**
         * A primitive boolean, so it is always sent; a fresh request serializes as
         * {"limit":0,"bindId":0,"needApInfo":false}.
         */
        public boolean needApInfo ;
    }


    public static class ResponseData {

        public static class DeviceListElement {

            public static class ChannelsElement {
                public String shareFunctions;
                public String ability;
                public String channelId;
                public String channelName;
                public String status;
                public String shareStatus;
            }

            /**
             * Has the same fields as ApListElement; the two types differ only in which list field
             * holds them.
             */
            public static class AplistElement {
                public String apVersion;
                public String apName;
                public String apType;
                public String apModel;
                public int apStatus;
                public String apCapacity;
                public String shareFunctions;
                public String apEnable;
                public String apId;
            }

            public static class ApListElement {
                public String apVersion;
                public String apName;
                public String apType;
                public String apModel;
                public int apStatus;
                public String apCapacity;
                public String shareFunctions;
                public String apEnable;
                public String apId;
            }

            public String channelNum;
            /**
             * Gson matches keys case-sensitively, so this fills only from "aplist" while apList
             * below fills only from "apList"; a reply with just "apList" leaves this one empty.
             */
            public List<AplistElement> aplist = new ArrayList<>();
            /**
             * Each channel keeps shareFunctions, status and shareStatus as raw strings; nothing
             * here parses or checks them.
             */
            public List<DeviceListElement.ChannelsElement> channels = new ArrayList<>();
            public String name;
            public String deviceId;
            public String deviceModel;
            public long bindId;
            /**
             * Fills only from the key "apList"; read both lists if a reply may use either
             * spelling.
             */
            public List<ApListElement> apList = new ArrayList<>();
        }

        public List<SharedPageListGet.ResponseData.DeviceListElement> deviceList = new ArrayList<>();
    }

    public SharedPageListGet.RequestData data = new SharedPageListGet.RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.SharedPageListGet", new Gson().toJson(data), "1874531");
    }

    @Override
    public TelberenResponse createResponse() {
        return new SharedPageListGet.Response();
    }

    public static class Response extends SaasApiResponse {
        public SharedPageListGet.ResponseData data;

        @Override
        public void parseData(JSONObject dataJson){
            Gson gson = new Gson();
            try {
                // On malformed JSON the trace is printed and data stays null on a new Response, so
                // deviceList must be null-checked through data.
                this.data = gson.fromJson(dataJson.toString(), SharedPageListGet.ResponseData.class);
            } catch (JsonParseException jpe){
                jpe.printStackTrace();
            }
        }
    }
}
