/*
 * Request bean whose build passes the generic API name "pass" with the flag "F", so the operation
 * name "getHeatMapData" appears only in the final method field of RequestData. The reply is parsed
 * into ResponseData, whose Details holds min, average, max, width, height and heatData, all as
 * strings.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class GetHeatMapData extends BaseRequest {
    public GetHeatMapData.RequestData data = new GetHeatMapData.RequestData();

    public boolean build(int i) {
        return this.buildApi("pass", Utils.toJSONByBean(this.data), i, "F");
    }

    public BaseResponse createResponse() {
        return new GetHeatMapData.Response();
    }

    public static class Response extends BaseResponse {
        public GetHeatMapData.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, GetHeatMapData.ResponseData.class);
        }
    }

    public static class ResponseData {
        /**
         * Preset to an empty Details so a new ResponseData has no null nested bean.
         */
        public GetHeatMapData.ResponseData.Details details = new GetHeatMapData.ResponseData.Details();

        public ResponseData() {
        }

        public static class Details {
            public String min = "";
            public String average = "";
            public String height = "";
            public String heatData = "";
            public String width = "";
            public String max = "";

            public Details() {
            }
        }
    }

    public static class RequestData {
        /**
         * Final, so it cannot change after construction; since build names only "pass", this is
         * the only field that names the operation.
         */
        public final String method = "getHeatMapData";
        public String token = "";
        public String localEndTime = "";
        public String localBeginTime = "";
        public String channelId = "";
        public String utcEndTime = "";
        public String utcBeginTime = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
