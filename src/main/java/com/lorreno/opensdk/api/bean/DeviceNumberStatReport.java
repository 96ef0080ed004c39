/*
 * Builds a deviceNumberStatReport call for one device channel. It sends a token, a channelId and a
 * deviceId through buildApi with "T", and maps the reply onto a report name and a numeric report
 * id.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class DeviceNumberStatReport extends BaseRequest{
    public static class RequestData {
        public String token               = "";
        /**
         * Both identifiers are strings.
         */
        public String channelId                                                         = "";
        public String deviceId                                                         = "";
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        return this.buildApi("deviceNumberStatReport",Utils.toJSONByBean(data),dataVersion,"T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public String reportName        = "";
        /**
         * reportId is a long defaulting to 0, so ids beyond the int range fit.
         */
        public long reportId                                                           = 0;
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            // data is null before this runs.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
