/*
 * Adds a comment to a resource through the sight.resource.CommentAdd call. build() serializes data
 * with Gson and passes it, the service name and a fixed version string to buildSaasApi.
 * createResponse() supplies a Response whose parseData binds the returned object to ResponseData,
 * which holds expireTime.
 */
package com.telberen.client.api.sight.resource;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CommentAdd extends SaasApiRequest {
    /**
     * Gson always writes both primitive ids, so resourceId and commentId go out as 0 unless
     * assigned. A null content is omitted.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String serviceName = "sight.resource.CommentAdd";
        String strData = new Gson().toJson(data);
        String version = "1842401";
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

		//评论文字
        public String content;

		//评论Id，Long 类型
        public long commentId;
    }


    public static class Response extends SaasApiResponse
    {
        //有重载方法，用于解析 data 对象数据
        @Override public void parseData(JSONObject objData) {
            Gson gson = new Gson();
            try {
                // If parsing fails, the trace is printed and data stays as it was, null on a new
                // Response.
                data = gson.fromJson(objData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        public ResponseData data;

    }

    public static class ResponseData
    {
		//过期时间
        public String expireTime;
    }
}
