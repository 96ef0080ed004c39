/*
 * Sends a "pirSensitivitySet" call with flag "T". The caller fills sensitivity and the
 * shapedEnable list in RequestData before build. The reply maps to a ResponseData holding only the
 * int _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PirSensitivitySet extends BaseRequest {

    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("pirSensitivitySet", Utils.toJSONByBean(data), id, "T");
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
         * Starts as an empty ArrayList, not null, so callers can add index and enable entries
         * directly before build. The index values are not checked against any range here.
         */
        public List<ShapedEnableElement> shapedEnable = new ArrayList<ShapedEnableElement>();
        public String token = "";
        public int sensitivity;
        public String deviceId = "";

        public static class ShapedEnableElement {

            public String enable = "";
            public int index;
        }
    }

    public static class ResponseData {

        public int _nouse;
    }
}
