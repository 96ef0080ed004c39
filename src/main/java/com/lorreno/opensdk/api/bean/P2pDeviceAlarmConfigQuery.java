/*
 * Queries alarm configuration for several devices in one "p2pDeviceAlarmConfigQuery" call with
 * flag "T". The request carries a list of device ids plus a token. Response.parseData turns the
 * reply into a list of devices, each with its own list of configs, and each config holds a code
 * and a list of integer Indexs.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class P2pDeviceAlarmConfigQuery extends BaseRequest {

    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("p2pDeviceAlarmConfigQuery", Utils.toJSONByBean(data), id, "T");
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
         * Starts as an empty list, not null, so ids can be added directly. Add them before build,
         * since build reads this list when it is called.
         */
        public List<String> deviceIds = new ArrayList<String>();
        public String token = "";
    }

    public static class ResponseData {

        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();

        public static class DeviceListElement {

            public List<ConfigsElement> configs = new ArrayList<ConfigsElement>();
            public String deviceId = "";

            public static class ConfigsElement {

                public List<Integer> Indexs = new ArrayList<Integer>();
                public String code = "";
            }
        }
    }
}
