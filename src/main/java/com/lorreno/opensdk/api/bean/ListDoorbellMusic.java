/*
 * Request bean for "listDoorbellMusic" (flag "T"), filtered by relateType for one device channel.
 * The reply maps to ResponseData, a list of entries plus an int ringIndex.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ListDoorbellMusic extends BaseRequest {
    public ListDoorbellMusic.RequestData data = new ListDoorbellMusic.RequestData();

    public boolean build(int i) {
        return this.buildApi("listDoorbellMusic", Utils.toJSONByBean(this.data), i, "T");
    }

    public BaseResponse createResponse() {
        return new ListDoorbellMusic.Response();
    }

    public static class Response extends BaseResponse {
        public ListDoorbellMusic.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, ListDoorbellMusic.ResponseData.class);
        }
    }

    public static class ResponseData {
        public List<ListDoorbellMusic.ResponseData.ListElement> list = new ArrayList();
        /**
         * An int, the same type as ListElement.index, so the two can be compared directly.
         */
        public int ringIndex;

        public ResponseData() {
        }

        public static class ListElement {
            public String ringMode = "";
            public String state = "";
            /**
             * The only int field in each entry; name, type, state, ringMode and relateType are all
             * strings.
             */
            public int index;
            public String name = "";
            public String type = "";
            public String relateType = "";

            public ListElement() {
            }
        }
    }

    public static class RequestData {
        /**
         * Sent as a string, the same type as the relateType field on each returned entry.
         */
        public String relateType = "";
        public String channelId = "";
        public String token = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
