/*
 * Request bean for "modifyLivePlan" (flag "F") that picks a live by liveToken and sends new
 * beginTime, endTime and period strings. The reply holds only the int field _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class ModifyLivePlan extends BaseRequest {
    public ModifyLivePlan.RequestData data = new ModifyLivePlan.RequestData();

    public boolean build(int i) {
        return this.buildApi("modifyLivePlan", Utils.toJSONByBean(this.data), i, "F");
    }

    public BaseResponse createResponse() {
        return new ModifyLivePlan.Response();
    }

    public static class Response extends BaseResponse {
        public ModifyLivePlan.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, ModifyLivePlan.ResponseData.class);
        }
    }

    public static class ResponseData {
        public int _nouse;

        public ResponseData() {
        }
    }

    public static class RequestData {
        public String liveToken = "";
        public String token = "";
        /**
         * These three strings match the time fields of LiveList's JobElement, so values read from
         * a job there can be passed here as they are.
         */
        public String endTime = "";
        public String beginTime = "";
        public String period = "";

        public RequestData() {
        }
    }
}
