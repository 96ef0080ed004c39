/*
 * Builds a deviceCloudList call for one device channel and maps the reply onto a list of strategy
 * entries. The request carries a token, a deviceId and a channelId, converted to JSON and passed
 * to buildApi with dataVersion and "T". createResponse returns a new Response, which fills data
 * from the returned object.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceCloudList extends BaseRequest{
    public static class RequestData {
        public String token                                                            = "";
        public String deviceId  = "";
        /**
         * channelId is a String here, as in DeviceAlarmGearSet, not an int.
         */
        public String channelId = "";
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        return this.buildApi("deviceCloudList",Utils.toJSONByBean(data),dataVersion,"T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        /**
         * The list starts empty, so a reply without strategies leaves an empty list rather than
         * null, as long as the mapping keeps the default.
         */
        public List<StrategiesElement> strategies = new ArrayList<>();
        public static class StrategiesElement {
            public String deviceCloudId                                                         = "";
            public String endTime   = "";
            public String strategyId   = "";
            /**
             * recordSaveDays, startTime and endTime are strings, while validDays, useStatus,
             * cloudType and cloudStatus are ints defaulting to 0, so numeric comparisons need
             * parsing only for the string fields.
             */
            public String recordSaveDays   = "";
            public int validDays                                                  = 0;
            public int useStatus                                                       = 0;
            public String startTime                                                        = "";
            public int cloudType                                                       = 0;
            public int cloudStatus                                                     = 0;
        }
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            // Each parseData call replaces data with a freshly mapped ResponseData.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
