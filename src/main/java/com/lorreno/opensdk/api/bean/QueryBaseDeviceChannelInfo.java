/*
 * Queries device and channel status through the generic "pass" call with flag "F". The operation
 * is named in RequestData.method rather than in buildApi's first argument. Response.parseData maps
 * the reply into a device list in which each device carries a status, its deviceId, and a list of
 * channels with status, channelId and channelName.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryBaseDeviceChannelInfo extends BaseRequest {

    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("pass", Utils.toJSONByBean(data), id, "F");
    }

    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        public ResponseData data;

        public void parseData(JSONObject dataJsonObj) {

            data = Utils.toBeanByJSON(dataJsonObj, ResponseData.class);
        }
    }

    public static class RequestData {

        /**
         * Final and initialized inline, so the operation name cannot change per instance. This
         * field is the only place the request names queryBaseDeviceChannelInfo.
         */
        public final String method = "queryBaseDeviceChannelInfo";

        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {

        /**
         * Same reply layout as QueryOpenDeviceChannelInfo.
         */
        public List<DevicesElement> devices = new ArrayList<DevicesElement>();

        public static class DevicesElement {

            public String status = "";
            public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
            public String deviceId = "";

            public static class ChannelsElement {

                public String status = "";
                public String channelId = "";
                public String channelName = "";
            }
        }
    }
}
