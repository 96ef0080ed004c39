/*
 * Request bean for "lightGearList" (flag "T"): the caller lists gear types in RequestData.type for
 * one device channel. The reply maps to ResponseData, a list of type and value pairs.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LightGearList extends BaseRequest {
    public LightGearList.RequestData data = new LightGearList.RequestData();

    public boolean build(int i) {
        return this.buildApi("lightGearList", Utils.toJSONByBean(this.data), i, "T");
    }

    public BaseResponse createResponse() {
        return new LightGearList.Response();
    }

    public static class Response extends BaseResponse {
        public LightGearList.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, LightGearList.ResponseData.class);
        }
    }

    public static class ResponseData {
        /**
         * Each GearElement pairs a type with a value, and both are kept as strings.
         */
        public List<LightGearList.ResponseData.GearElement> gear = new ArrayList();

        public ResponseData() {
        }

        public static class GearElement {
            public String value = "";
            public String type = "";

            public GearElement() {
            }
        }
    }

    public static class RequestData {
        /**
         * A list here, while LightGearSet takes a single type string; it starts empty, so fill it
         * before build.
         */
        public List<String> type = new ArrayList();
        public String channelId = "";
        public String token = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
