/*
 * Builds a deviceRingtoneDelete call that identifies a ringtone by index and relateType on a
 * device channel. build sends it through buildApi with "T". The reply carries only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class DeviceRingtoneDelete extends BaseRequest{
    public static class RequestData {
        /**
         * index is an int defaulting to 0, while DeviceRingtoneList reports index as a String, so
         * a listed value must be parsed before it is set here.
         */
        public int index                                                               = 0;
        public String relateType         = "";
        public String token              = "";
        public String deviceId           = "";
        public String channelId          = "";
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        // The boolean comes directly from buildApi.
        return this.buildApi("deviceRingtoneDelete",Utils.toJSONByBean(data),dataVersion,"T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int _nouse = 0;
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            // Response.data is null until parseData maps the reply.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
