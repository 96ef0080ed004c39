/*
 * Builds a deviceAbilityAlarmGearSet-style request named deviceAlarmGearSet. It carries a token, a
 * device id, a channel id and a gear string, and build passes these as JSON to buildApi with
 * dataVersion and "T". The reply is mapped onto a ResponseData whose only field is _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class DeviceAlarmGearSet extends BaseRequest{
    public static class RequestData {
        public String token              = "";
        public String deviceId       = "";
        public String gear                                                 = "";
        /**
         * The channel id is a String here, while the ability beans in this package declare
         * channelId as an int.
         */
        public String channelId          = "";
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        // The boolean result comes straight from buildApi.
        return this.buildApi("deviceAlarmGearSet",Utils.toJSONByBean(data),dataVersion,"T");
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
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
