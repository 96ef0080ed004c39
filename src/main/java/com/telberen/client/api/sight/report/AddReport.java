/*
 * Sends a report on a resource as the sight.report.AddReport call. build() turns the public data
 * fields into JSON with Gson and passes them, with the service name and a fixed version string, to
 * buildSaasApi, returning its result. createResponse() hands back a Response whose parseData reads
 * the returned data object into ResponseData.
 */
package com.telberen.client.api.sight.report;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AddReport extends SaasApiRequest {
    /**
     * Fill these fields before build(). resourceId is a primitive long, so an unset id is sent as
     * 0, while null Strings are left out of the JSON by Gson.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String serviceName = "sight.report.AddReport";
        String strData = new Gson().toJson(data);
        String version = "1808477";
        return buildSaasApi(serviceName, strData, version);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData
    {
		//资源类型
        public String resourceType;

		//资源Id，Long类型
        public long resourceId;

		//理由
        public String reportReason;
    }


    public static class Response extends SaasApiResponse
    {
        //有重载方法，用于解析 data 对象数据
        @Override public void parseData(JSONObject objData) {
            Gson gson = new Gson();
            try {
                // The org.json object is turned back into text so Gson can bind it. If parsing
                // fails, the trace is printed and data keeps its prior value, which is null on a
                // fresh Response.
                data = gson.fromJson(objData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        public ResponseData data;

    }

    public static class ResponseData
    {
        public int _nouse;

    }
}
