/*
 * Request bean for "lightWorkModeSet" (flag "T") that sends a type and an index for a device
 * channel. The reply maps to ResponseData, which holds only the int field _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class LightWorkModeSet extends BaseRequest {
    /**
     * Set every request field before calling build, which serializes data when it runs.
     */
    public LightWorkModeSet.RequestData data = new LightWorkModeSet.RequestData();

    public boolean build(int i) {
        return this.buildApi("lightWorkModeSet", Utils.toJSONByBean(this.data), i, "T");
    }

    public BaseResponse createResponse() {
        return new LightWorkModeSet.Response();
    }

    public static class Response extends BaseResponse {
        public LightWorkModeSet.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, LightWorkModeSet.ResponseData.class);
        }
    }

    public static class ResponseData {
        public int _nouse;

        public ResponseData() {
        }
    }

    public static class RequestData {
        public String type = "";
        /**
         * An index string, the same kind of value as the index entries listed by
         * LightWorkModeList.
         */
        public String index = "";
        public String channelId = "";
        public String token = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
