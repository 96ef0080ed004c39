/*
 * Deletes a resource by id as the sight.resource.ResourceDelete call. build() serializes data with
 * Gson for buildSaasApi, and createResponse() gives a Response that binds the reply with Gson.
 */
package com.telberen.client.api.sight.resource;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ResourceDelete extends SaasApiRequest {
    /**
     * resourceId is the only field. Being a primitive long, it is sent as 0 if never assigned.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String serviceName = "sight.resource.ResourceDelete";
        String strData = new Gson().toJson(data);
        String version = "1832128";
        return buildSaasApi(serviceName, strData, version);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData
    {
		//资源Id，Long 类型
        public long resourceId;
    }


    public static class Response extends SaasApiResponse
    {
        //有重载方法，用于解析 data 对象数据
        @Override public void parseData(JSONObject objData) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed rather than rethrown, so a failed reply leaves
                // data null on a fresh Response.
                data = gson.fromJson(objData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        public ResponseData data;

    }

    public static class ResponseData
    {
		//空
        public int _nouse;
    }
}
