/*
 * Request bean sent under the generic API name "pass" with the flag "F". The final method field
 * "getPreparation" in RequestData carries the operation name, next to channel id, token and device
 * id. The reply maps to ResponseData with two strings, preparation and selected.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class GetPreparation extends BaseRequest {
    public GetPreparation.RequestData data = new GetPreparation.RequestData();

    public boolean build(int i) {
        return this.buildApi("pass", Utils.toJSONByBean(this.data), i, "F");
    }

    public BaseResponse createResponse() {
        return new GetPreparation.Response();
    }

    public static class Response extends BaseResponse {
        public GetPreparation.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, GetPreparation.ResponseData.class);
        }
    }

    public static class ResponseData {
        /**
         * Both reply fields are plain strings; any structure inside them is left for the caller to
         * parse.
         */
        public String preparation = "";
        public String selected = "";

        public ResponseData() {
        }
    }

    public static class RequestData {
        public final String method = "getPreparation";
        public String channelId = "";
        public String token = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
