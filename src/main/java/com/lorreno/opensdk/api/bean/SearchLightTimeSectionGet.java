/*
 * Sends a "searchLightTimeSectionGet" call with flag "T" for chosen channels of one device.
 * Response.parseData maps the reply into a deviceId and a list of channels. Each channel has an
 * int channelId and rules that give beginTime, endTime and period as strings.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchLightTimeSectionGet extends BaseRequest {

    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("searchLightTimeSectionGet", Utils.toJSONByBean(data), id, "T");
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
         * Starts as an empty list that nothing here fills or checks, so callers add channel
         * numbers before build.
         */
        public List<Integer> channels = new ArrayList<Integer>();
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {

        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
        public String deviceId = "";

        public static class ChannelsElement {

            public List<RulesElement> rules = new ArrayList<RulesElement>();
            /**
             * An int here, matching the Integer values in the request's channels list. Other beans
             * in this package carry channelId as a string.
             */
            public int channelId;

            public static class RulesElement {

                public String endTime = "";
                public String beginTime = "";
                public String period = "";
            }
        }
    }
}
