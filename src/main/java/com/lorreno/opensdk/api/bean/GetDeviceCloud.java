/*
 * Request bean for the "getDeviceCloud" call: the caller fills data, then build serializes it with
 * Utils.toJSONByBean and hands it to buildApi along with the name, the int argument and the flag
 * "T". createResponse supplies a Response whose parseData maps the reply JSON onto ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class GetDeviceCloud extends BaseRequest {
    /**
     * Created up front so build never serializes a null bean; set its fields before calling build,
     * because build reads them when it runs.
     */
    public GetDeviceCloud.RequestData data = new GetDeviceCloud.RequestData();

    public boolean build(int i) {
        return this.buildApi("getDeviceCloud", Utils.toJSONByBean(this.data), i, "T");
    }

    public BaseResponse createResponse() {
        return new GetDeviceCloud.Response();
    }

    public static class Response extends BaseResponse {
        public GetDeviceCloud.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, GetDeviceCloud.ResponseData.class);
        }
    }

    public static class ResponseData {
        public String name = "";
        public boolean hasDefault;
        public String endTime = "";
        public long strategyId;
        public String beginTime = "";
        public int strategyStatus;

        public ResponseData() {
        }
    }

    public static class RequestData {
        public String channelId = "";
        public String token = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
