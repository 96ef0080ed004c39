/*
 * Sends bellsLinkageList with token and doorId and flag "T"; the reply's data object is mapped
 * into ResponseData, whose infos list holds InfosElement entries with bellName and bellId strings.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BellsLinkageList extends BaseRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        return (buildApi("bellsLinkageList", Utils.toJSONByBean(data), id, "T"));
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        /**
         * Null until parseData runs, so check it before reading infos.
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            data = Utils.toBeanByJSON(dataJson, ResponseData.class);
        }
    }


    public static class RequestData {
        //凭证。可通过accessToken接口获取，在返回结果中获取token字段
        public String token = "";
        //传递设备code即可
        public String doorId = "";
    }

    public static class ResponseData {
        /**
         * Initialized to an empty list rather than null when the bean is constructed.
         */
        public List<InfosElement> infos = new ArrayList<>();

        public static class InfosElement {
            public String bellName = "";
            public String bellId = "";
        }
    }
}
