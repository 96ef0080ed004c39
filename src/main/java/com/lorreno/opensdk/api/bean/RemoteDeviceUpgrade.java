/*
 * Sends a "remoteDeviceUpgrade" call with flag "T" that carries only a token. parseData maps the
 * reply's addr string into ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class RemoteDeviceUpgrade extends BaseRequest {

    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("remoteDeviceUpgrade", Utils.toJSONByBean(data), id, "T");
    }

    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        public ResponseData data;

        public void parseData(JSONObject dataJsonObj) {

            data = Utils.toBeanByJSON(dataJsonObj, ResponseData.class);
        }
    }

    public static class RequestData {

        /**
         * This is the only request field; unlike RemoteDeviceUpgradeProgressGet, build sends no
         * deviceId or sn here.
         */
        public String token = "";
    }

    public static class ResponseData {

        public String addr = "";
    }
}
