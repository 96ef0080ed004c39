/*
 * Request bean for "lightGearSet" (flag "T") that sends one type and value pair for a device
 * channel. Its ResponseData holds only the single int field _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class LightGearSet extends BaseRequest {
    /**
     * Fill type, value, channelId, token and deviceId before build; any field left unset is still
     * an empty string when build serializes it.
     */
    public LightGearSet.RequestData data = new LightGearSet.RequestData();

    public boolean build(int i) {
        return this.buildApi("lightGearSet", Utils.toJSONByBean(this.data), i, "T");
    }

    public BaseResponse createResponse() {
        return new LightGearSet.Response();
    }

    public static class Response extends BaseResponse {
        public LightGearSet.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, LightGearSet.ResponseData.class);
        }
    }

    public static class ResponseData {
        public int _nouse;

        public ResponseData() {
        }
    }

    public static class RequestData {
        /**
         * type and value are strings, the same shape as the GearElement entries that LightGearList
         * returns.
         */
        public String type = "";
        public String token = "";
        public String value = "";
        public String channelId = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
