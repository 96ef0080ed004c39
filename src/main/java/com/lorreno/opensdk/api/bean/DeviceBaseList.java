/*
 * Builds a device list request sent under the API name "pass" with flag "F". The real method name
 * travels inside the payload as the final method field. Callers set token, limit, bindId, type and
 * needApInfo. The Response maps the reply onto a count string and a device list, each device with
 * its bindId, AP list and channel list.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceBaseList extends BaseRequest {
    public static class RequestData {
        /**
         * Being final and initialized, method cannot be reassigned, so every payload this bean
         * produces names deviceBaseList.
         */
        public final String method        = "deviceBaseList";
        public String token               = "";
        /**
         * limit is an int and bindId a long, both defaulting to 0, whereas DeviceOpenList declares
         * the same request fields as strings.
         */
        public int limit                  = 0;
        public long bindId                = 0;
        public String type                = "";
        public String needApInfo          = "";
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        // The payload names the method, not the first argument, which is always "pass" for this
        // class.
        return this.buildApi("pass", Utils.toJSONByBean(data),dataVersion,"F");
    }


    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        /**
         * count is a String here, while DeviceOpenList's response declares it as an int.
         */
        public String count               = "";
        public List<DeviceListElement> deviceList = new ArrayList<>();
        public static class DeviceListElement {
            public String deviceId            = "";
            /**
             * Each device carries a long bindId, which can be fed back into the request's bindId
             * field.
             */
            public long bindId                = 0;
            public List<AplistElement> aplist                                              = new ArrayList<>();
            public static class AplistElement {
                public String apId                  = "";
                public String apType                  = "";
                public String apName                  = "";
            }
            public List<ChannelsElement> channels                                          = new ArrayList<>();
            public static class ChannelsElement {
                public String channelId             = "";
                public String channelName             = "";
            }
        }
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            // The same Utils.toBeanByJSON mapping used by the other beans fills ResponseData from
            // dataObject.
            this.data = Utils.toBeanByJSON(dataObject, ResponseData.class);
        }
    }
}
