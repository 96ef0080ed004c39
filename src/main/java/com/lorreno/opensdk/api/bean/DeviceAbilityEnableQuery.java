/*
 * Builds a deviceAbilityEnableQuery call that names which abilities to read, at device level and
 * per channel. build converts the data bean to JSON and passes it to buildApi with dataVersion and
 * "T". The Response returned by createResponse maps the reply onto ResponseData, which has the
 * same device and channel detail layout as the request in DeviceAbilityEnableConfig.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceAbilityEnableQuery extends BaseRequest{
    public static class RequestData {
        public String token                                                            = "";
        public String deviceId                                                         = "";
        /**
         * Device-level entries carry only a type, because this call reads enable values rather
         * than setting them.
         */
        public List<DeviceElement> device                                              = new ArrayList<>();
        public static class DeviceElement {
            public String type                                  = "";
        }
        public List<ChannelsElement> channels                                          = new ArrayList<>();
        public static class ChannelsElement {
            public int channelId                                                       = 0;
            /**
             * Per channel, the types to query are plain strings, unlike the config request, where
             * each type is paired with an enable value in a DetailElement.
             */
            public List<String> type = new ArrayList<>();
        }
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        // Conversion happens at call time, so the data bean must be fully filled before build is
        // called.
        return this.buildApi("deviceAbilityEnableQuery",Utils.toJSONByBean(data),dataVersion,"T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        /**
         * These elements mirror the config request, with enable and type at device level and
         * per-channel detail lists, so queried values can be copied into DeviceAbilityEnableConfig
         * elements field by field.
         */
        public List<DeviceElement> device                                              = new ArrayList<>();
        public static class DeviceElement {
            public String enable                                = "";
            public String type                                  = "";
        }
        public List<ChannelsElement> channels                                          = new ArrayList<>();
        public static class ChannelsElement {
            public int channelId                                                       = 0;
            public List<DetailElement> detail                   = new ArrayList<>();
            public static class DetailElement {
                public String enable                            = "";
                public String type                              = "";
            }
        }
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            // data stays null until this runs; each call replaces the previous ResponseData
            // instance.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
