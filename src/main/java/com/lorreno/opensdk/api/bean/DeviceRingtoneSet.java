/*
 * Builds a deviceRingtoneSet call carrying a ringtone's type, relateType, name and url for a
 * device channel. build sends it with "T" through buildApi, and the reply maps onto a ResponseData
 * with only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class DeviceRingtoneSet extends BaseRequest{
    public static class RequestData {
        /**
         * type and relateType here match the fields of the same names in DeviceRingtoneList's
         * elements.
         */
        public String type               = "";
        public String relateType         = "";
        public String token              = "";
        public String deviceId           = "";
        public String channelId          = "";
        public String name               = "";
        /**
         * url is passed as a plain string inside the JSON payload.
         */
        public String url                = "";
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        // Conversion happens at call time, so all fields must be set first.
        return this.buildApi("deviceRingtoneSet",Utils.toJSONByBean(data),dataVersion,"T");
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
            // data remains null before parseData.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
