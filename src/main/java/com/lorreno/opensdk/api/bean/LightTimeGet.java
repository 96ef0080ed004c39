/*
 * Request bean for "lightTimeGet" (flag "T") that addresses a device by deviceId alone, with no
 * channel id, plus a type and a token. The reply maps to ResponseData: an index string and a list
 * of index and time pairs.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LightTimeGet extends BaseRequest {
    public LightTimeGet.RequestData data = new LightTimeGet.RequestData();

    public boolean build(int i) {
        return this.buildApi("lightTimeGet", Utils.toJSONByBean(this.data), i, "T");
    }

    public BaseResponse createResponse() {
        return new LightTimeGet.Response();
    }

    public static class Response extends BaseResponse {
        public LightTimeGet.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, LightTimeGet.ResponseData.class);
        }
    }

    public static class ResponseData {
        /**
         * Two index fields exist, this one on ResponseData and one on each ValuesElement, and both
         * are strings.
         */
        public String index = "";
        public List<LightTimeGet.ResponseData.ValuesElement> values = new ArrayList();

        public ResponseData() {
        }

        public static class ValuesElement {
            public String index = "";
            /**
             * time is kept as a string and is not parsed into any date or time type.
             */
            public String time = "";

            public ValuesElement() {
            }
        }
    }

    public static class RequestData {
        public String type = "";
        public String token = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
