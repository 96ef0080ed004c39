/*
 * Requests a list of cloud entries with a token, a limit and a starting nextDeviceCloudId. The
 * reply holds one CloudInfosElement per entry plus its own nextDeviceCloudId. The method name
 * rides in the body because build passes "pass" to buildApi, and parseData on the Response fills
 * ResponseData from the reply JSON.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnUsedCloudList extends BaseRequest {

    private final static String M = "unUsedCloudList";

    public RequestData data = new RequestData();

    public static class RequestData {
        public final String method = M;
        public String nextDeviceCloudId = "";
        /**
         * limit is a String, so a count must be set as text, for example "20".
         */
        public String limit = "";
        public String token = "";
    }

    public static class ResponseData {

        public static class CloudInfosElement {
            public String name ="" ;
            public int cloudCount ;
            public int validDays ;
            /**
             * deviceCloudId is a long here, while the request's nextDeviceCloudId is a String, so
             * copying an id across needs conversion.
             */
            public long deviceCloudId ;
            public String strategyId = "";
        }

        /**
         * Same name and type as the request field, so the value can be copied straight into the
         * next request's data.
         */
        public String nextDeviceCloudId="";
        /**
         * Starts as an empty list, so a ResponseData built without parsing never holds a null
         * list.
         */
        public List<CloudInfosElement> cloudInfos =new ArrayList<CloudInfosElement>();
    }

    @Override
    public boolean build(int id) {
        return super.buildApi("pass", Utils.toJSONByBean(data), id, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            data = Utils.toBeanByJSON(dataJson, ResponseData.class);
        }
    }
}
