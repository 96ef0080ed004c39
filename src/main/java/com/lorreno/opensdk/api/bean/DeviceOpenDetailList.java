/*
 * Builds a deviceOpenDetailList call that asks for details of several devices at once. Each
 * request element gives a device id with channel and AP selections packed into strings. build
 * sends the JSON bean through buildApi with dataVersion and "T". The reply maps onto a count and a
 * device list that adds encryptMode, playToken and a device-level shareStatus to the layout used
 * by DeviceBaseDetailList.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceOpenDetailList extends BaseRequest{
    public static class RequestData {
        public String token               = "";
        /**
         * The list starts empty; one element is needed per device to query.
         */
        public List<DeviceListElement> deviceList                                      = new ArrayList<>();
        public static class DeviceListElement {
            /**
             * channelList and apList are single strings, not lists.
             */
            public String channelList         = "";
            public String deviceId            = "";
            public String apList              = "";
        }
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        // Fields set on data after build are not reflected in the built request.
        return this.buildApi("deviceOpenDetailList",Utils.toJSONByBean(data),dataVersion,"T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        /**
         * count is an int defaulting to 0 and is declared separately from deviceList's size.
         */
        public int count                                                               = 0;
        public List<DeviceListElement> deviceList                                      = new ArrayList<>();
        public static class DeviceListElement {
            public String deviceId               = "";
            public String brand                  = "";
            public String deviceModel            = "";
            public String catalog                = "";
            public String version                = "";
            public String accessType             = "";
            public String name                   = "";
            /**
             * encryptMode is the only int inside the device element; every other device field is a
             * String.
             */
            public int encryptMode               = 0;
            public String playToken              = "";
            public String status                 = "";
            /**
             * shareStatus appears at device level here as well as on each channel.
             */
            public String shareStatus            = "";
            public String ability                = "";
            public List<ChannelsElement> channels                                          = new ArrayList<>();
            public static class ChannelsElement {
                public String channelId               = "";
                public String channelName             = "";
                public String status                  = "";
                public String cameraStatus            = "";
                public String shareStatus             = "";
                public String picUrl                  = "";
                public String remindStatus            = "";
                public String shareFunctions          = "";
                /**
                 * Channels carry their own ability string and repeat their device's id.
                 */
                public String ability                 = "";
                public String deviceId                = "";
                public String storageStrategyStatus   = "";
            }
            /**
             * The response spells the AP list field aplist, unlike the request's apList.
             */
            public List<AplistElement> aplist                                              = new ArrayList<>();
            public static class AplistElement {
                public String apId                  = "";
                public String apModel                  = "";
                public String apEnable                  = "";
                public String apStatus                  = "";
                public String apCapacity                  = "";
                public String ioType                  = "";
                public String apVersion                  = "";
                public String apType                  = "";
                public String apName                  = "";
            }
        }
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            // The reply is mapped with Utils.toBeanByJSON into a new ResponseData each call.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
