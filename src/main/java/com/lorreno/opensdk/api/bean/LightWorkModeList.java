/*
 * Request bean for "lightWorkModeList" (flag "T") for one device channel and a type. The reply
 * maps to ResponseData, an index string plus a list of index and mode pairs. Its reply has the
 * same shape as LightTimeGet's, which lists index and time pairs instead.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LightWorkModeList extends BaseRequest {
    public LightWorkModeList.RequestData data = new LightWorkModeList.RequestData();

    public boolean build(int i) {
        return this.buildApi("lightWorkModeList", Utils.toJSONByBean(this.data), i, "T");
    }

    public BaseResponse createResponse() {
        return new LightWorkModeList.Response();
    }

    public static class Response extends BaseResponse {
        public LightWorkModeList.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, LightWorkModeList.ResponseData.class);
        }
    }

    public static class ResponseData {
        /**
         * Held as a string, as are each element's index and mode; nothing here converts them to
         * numbers.
         */
        public String index = "";
        public List<LightWorkModeList.ResponseData.ValuesElement> values = new ArrayList();

        public ResponseData() {
        }

        public static class ValuesElement {
            public String index = "";
            public String mode = "";

            public ValuesElement() {
            }
        }
    }

    public static class RequestData {
        /**
         * type, channelId, token and deviceId all start empty and are read when build serializes
         * data.
         */
        public String type = "";
        public String channelId = "";
        public String token = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
