/*
 * Deletes a comment by id as the sight.resource.CommentDelete call. build() serializes data with
 * Gson for buildSaasApi, and createResponse() gives a Response that binds the reply with Gson.
 */
package com.telberen.client.api.sight.resource;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CommentDelete extends SaasApiRequest {
    /**
     * Only commentId is sent. It is a primitive long, so forgetting to set it sends 0 rather than
     * omitting the key.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String serviceName = "sight.resource.CommentDelete";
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
		//评论Id，Long 类型
        public long commentId;
    }


    public static class Response extends SaasApiResponse
    {
        //有重载方法，用于解析 data 对象数据
        @Override public void parseData(JSONObject objData) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException, data is not assigned, so callers must expect null after
                // a failed parse.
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
