/*
 * Builds a deviceOpenList call with paging-style fields limit and bindId plus type and needApInfo.
 * build sends the JSON bean with dataVersion and "T" through buildApi. The reply maps onto an int
 * count and a device list, each device with a long bindId, its AP list and its channels.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceOpenList extends BaseRequest{
    public static class RequestData {
        public String token               = "";
        /**
         * limit and bindId are strings here, while DeviceBaseList declares them as int and long.
         */
        public String limit               = "";
        public String bindId              = "";
        public String type                = "";
        public String needApInfo          = "";
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        // Unlike DeviceBaseList, this class passes its own API name to buildApi, and the payload
        // has no method field.
        return this.buildApi("deviceOpenList",Utils.toJSONByBean(data),dataVersion,"T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        /**
         * count is an int here, though DeviceBaseList's response declares it as a String.
         */
        public int count                                                               = 0;
        public List<DeviceListElement> deviceList                                      = new ArrayList<>();
        public static class DeviceListElement {
            /**
             * bindId comes back as a long, so it must be turned into a string before it can be
             * reused in this request's bindId.
             */
            public long bindId                                                         = 0;
            public String deviceId               = "";
            public List<AplistElement> aplist                                          = new ArrayList<>();
            public static class AplistElement {
                public String apId                  = "";
                public String apType                  = "";
                public String apName                  = "";
            }
            public List<ChannelsElement> channels                                      = new ArrayList<>();
            public static class ChannelsElement {
                /**
                 * channelId is an int in this response, while the detail-list beans return it as a
                 * String.
                 */
                public int channelId                   = 0;
                public String channelName              = "";
            }
        }
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            // data stays null until parseData runs.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
