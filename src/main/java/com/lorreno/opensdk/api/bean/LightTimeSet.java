/*
 * Request bean for "lightTimeSet" (flag "T") that sends an index and a type for a device, with no
 * channel id and no time value in the request. The reply holds only the int field _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class LightTimeSet extends BaseRequest {
    /**
     * build serializes these fields when it is called, so set them first.
     */
    public LightTimeSet.RequestData data = new LightTimeSet.RequestData();

    public boolean build(int i) {
        return this.buildApi("lightTimeSet", Utils.toJSONByBean(this.data), i, "T");
    }

    public BaseResponse createResponse() {
        return new LightTimeSet.Response();
    }

    public static class Response extends BaseResponse {
        public LightTimeSet.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, LightTimeSet.ResponseData.class);
        }
    }

    public static class ResponseData {
        public int _nouse;

        public ResponseData() {
        }
    }

    public static class RequestData {
        /**
         * A string, the same type as the index strings in the LightTimeGet reply.
         */
        public String index = "";
        public String type = "";
        public String token = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
