/*
 * Acts on a pending unbind application for a device with a given action. build sends deviceId and
 * action as JSON through buildSaasApi under additional.device.UnbindApplyReview. parseData binds
 * the reply, which carries nothing that is read here.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 解绑申请处理
 */
public class UnbindApplyReview extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataObj.toString(), ResponseData.class);
            } catch (JsonParseException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public String deviceId;   //设备ID
        /**
         * action is a free string that nothing here checks, and a null action is left out of the
         * JSON.
         */
        public String action;     //动作
    }
    public static class ResponseData {
        /**
         * A reply without this key still gives a non-null data with _nouse at 0 once parsing
         * succeeds.
         */
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("additional.device.UnbindApplyReview", new Gson().toJson(data), "1867723");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
