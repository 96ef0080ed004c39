/*
 * Builds a deviceBaseDetailList call that asks for details of several devices in one request. Each
 * request element names a device, plus channel and AP selections as single strings. build converts
 * the bean to JSON and passes it with dataVersion and "T" to buildApi. The Response from
 * createResponse maps the reply onto a count and a list of devices, each with nested channel and
 * AP lists.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceBaseDetailList extends BaseRequest{
    public static class RequestData {
        public String token               = "";
        /**
         * The list starts empty; add one DeviceListElement per device to query.
         */
        public List<DeviceListElement> deviceList                                      = new ArrayList<>();
        public static class DeviceListElement {
            public String deviceId            = "";
            /**
             * channelList and apList are single strings rather than lists, so several ids must be
             * packed into one value by the caller.
             */
            public String channelList         = "";
            public String apList              = "";
        }
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        // The JSON is built from the bean at call time, so later edits to data are not included.
        return this.buildApi("deviceBaseDetailList",Utils.toJSONByBean(data),dataVersion,"T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        /**
         * count is an int with default 0, separate from deviceList, so it is not derived from the
         * list's size.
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
            public String status                 = "";
            /**
             * Ability is a string on the device and also on each channel, so a channel can report
             * its own set apart from its device.
             */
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
                public String ability                 = "";
                /**
                 * Each channel repeats its device's id, so a channel element can be handled on its
                 * own without its parent.
                 */
                public String deviceId                = "";
                public String storageStrategyStatus   = "";
            }
            /**
             * The response field is spelled aplist, while the request field is apList.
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
            // data stays null until parseData runs; each call replaces it with a new bean built
            // from dataObject.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
