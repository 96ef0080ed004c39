/*
 * Request bean for "modifyLivePlanStatus" (flag "F") that sends a status string for the live named
 * by liveToken. The reply holds only the int field _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class ModifyLivePlanStatus extends BaseRequest {
    public ModifyLivePlanStatus.RequestData data = new ModifyLivePlanStatus.RequestData();

    public boolean build(int i) {
        return this.buildApi("modifyLivePlanStatus", Utils.toJSONByBean(this.data), i, "F");
    }

    public BaseResponse createResponse() {
        return new ModifyLivePlanStatus.Response();
    }

    public static class Response extends BaseResponse {
        public ModifyLivePlanStatus.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, ModifyLivePlanStatus.ResponseData.class);
        }
    }

    public static class ResponseData {
        public int _nouse;

        public ResponseData() {
        }
    }

    public static class RequestData {
        /**
         * Sent as a string, while the status of LiveList's JobElement is a boolean, so a value
         * read there must be turned into text before it goes here.
         */
        public String status = "";
        public String liveToken = "";
        public String token = "";

        public RequestData() {
        }
    }
}
