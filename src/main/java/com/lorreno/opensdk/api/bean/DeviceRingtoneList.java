/*
 * Builds a deviceRingtoneList call for a device channel and relateType. The reply maps onto a list
 * of ringtone entries and a top-level index string. build uses buildApi with dataVersion and "T".
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceRingtoneList extends BaseRequest{
    public static class RequestData {
        /**
         * relateType is sent as given, and the same field appears on each returned element.
         */
        public String relateType         = "";
        public String token              = "";
        public String deviceId           = "";
        public String channelId          = "";
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        return this.buildApi("deviceRingtoneList", Utils.toJSONByBean(data),dataVersion,"T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        /**
         * The list starts empty rather than null.
         */
        public List<ListElement> list                                                  = new ArrayList<>();
        /**
         * This top-level index is separate from the index on each ListElement.
         */
        public String index  = "";
        public static class ListElement {
            public String state              = "";
            public String relateType         = "";
            public String index              = "";
            public String ringMode           = "";
            public String type               = "";
            public String name               = "";
        }
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            // Each call replaces data with a new mapped bean.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
