/*
 * Queries device and channel status through the generic "pass" call with flag "F", with
 * RequestData.method naming the operation. Response.parseData turns the reply into a list of
 * devices. Each device holds a status, a deviceId, and a list of channels with their own status,
 * channelId and channelName.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryOpenDeviceChannelInfo extends BaseRequest {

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
         * Final and set inline, so every instance carries the same name. The build call, request
         * fields and reply layout match QueryBaseDeviceChannelInfo, so this value is the only
         * thing that sets the two requests apart.
         */
        public final String method = "queryOpenDeviceChannelInfo";

        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {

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
