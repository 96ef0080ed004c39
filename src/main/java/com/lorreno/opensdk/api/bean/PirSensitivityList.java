/*
 * Sends a "pirSensitivityList" call with flag "T"; the request is just token and deviceId.
 * Response.parseData turns the reply into a ResponseData with an int sensitivity and a list of
 * shapedEnable entries, each pairing an int index with an enable string.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PirSensitivityList extends BaseRequest {

    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("pirSensitivityList", Utils.toJSONByBean(data), id, "T");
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

        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {

        public List<ShapedEnableElement> shapedEnable = new ArrayList<ShapedEnableElement>();
        public int sensitivity;

        /**
         * Has the same fields as PirSensitivitySet.RequestData.ShapedEnableElement but is a
         * separate class. Values read here must be copied across field by field before they can be
         * sent back through PirSensitivitySet.
         */
        public static class ShapedEnableElement {

            public String enable = "";
            public int index;
        }
    }
}
