/*
 * Builds a deviceChannelLinkNumQuery call from a token alone and maps the reply onto a list of
 * linkage entries. build passes the JSON bean, dataVersion and "T" to buildApi.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceChannelLinkNumQuery extends BaseRequest{
    public static class RequestData {
        /**
         * Only a token is sent; this request has no device or channel filter.
         */
        public String token               = "";
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        return this.buildApi("deviceChannelLinkNumQuery",Utils.toJSONByBean(data),dataVersion,"T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        /**
         * Each entry ties a device id and channel id to two int counts, num and maxNum, both
         * defaulting to 0.
         */
        public List<LinkagesElement> linkages                                          = new ArrayList<>();
        public static class LinkagesElement {
            public String deviceId            = "";
            public String channelId           = "";
            public int num                    = 0;
            public int maxNum                 = 0;
        }
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            // data remains null until parseData is called with the reply object.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
