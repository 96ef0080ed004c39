/*
 * Builds a deviceStorage call for one device and maps the reply onto total and used byte counts.
 * build passes the JSON bean, dataVersion and "T" to buildApi.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class DeviceStorage extends BaseRequest{
    public static class RequestData {
        public String token                                                        = "";
        public String deviceId                                                        = "";
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        // The boolean comes straight from buildApi.
        return this.buildApi("deviceStorage", Utils.toJSONByBean(data),dataVersion,"T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        /**
         * Both counts are longs defaulting to 0, so sizes above the int range, such as
         * 3,000,000,000 bytes, fit without overflow.
         */
        public long totalBytes                                                         = 0;
        public long usedBytes                                                          = 0;
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            // data is null until parseData runs.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
