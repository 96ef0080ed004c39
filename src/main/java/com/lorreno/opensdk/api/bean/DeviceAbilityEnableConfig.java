/*
 * Builds a deviceAbilityEnableConfig call. The caller fills the public data bean with a token, a
 * device id, and type/enable pairs for the device and for each channel. build converts that bean
 * with Utils.toJSONByBean and hands the result, dataVersion and the flag "T" to the inherited
 * buildApi. createResponse supplies a new Response, whose parseData maps the returned JSON object
 * onto ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceAbilityEnableConfig extends BaseRequest{
    public static class RequestData {
        public String token                                                            = "";
        public String deviceId                                                         = "";
        /**
         * Device-level entries start as an empty list, so each ability to change must be added as
         * its own DeviceElement carrying both a type and an enable string.
         */
        public List<DeviceElement> device                                              = new ArrayList<>();
        public static class DeviceElement {
            public String enable                                = "";
            public String type                                  = "";
        }
        public List<ChannelsElement> channels                                          = new ArrayList<>();
        public static class ChannelsElement {
            public int channelId                                                       = 0;
            /**
             * Each channel carries its own list of type/enable pairs, so one request can change
             * several abilities on several channels at once.
             */
            public List<DetailElement> detail                   = new ArrayList<>();
            public static class DetailElement {
                public String type                              = "";
                public String enable                            = "";
            }
        }
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        // The bean is converted when build is called, so fields set afterwards are not part of the
        // built request; the boolean is whatever buildApi returns.
        return this.buildApi("deviceAbilityEnableConfig",Utils.toJSONByBean(data),dataVersion,"T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int _nouse                                                             = 0;
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            // Response.data has no initializer and stays null until parseData runs; the only field
            // ResponseData declares is _nouse.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
