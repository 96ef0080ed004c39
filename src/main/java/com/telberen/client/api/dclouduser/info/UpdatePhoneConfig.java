/*
 * Sends the dclouduser.info.UpdatePhoneConfig call with one configContent string. build()
 * serialises data for buildSaasApi, and the Response from createResponse() maps the reply onto
 * ResponseData in parseData.
 */
package com.telberen.client.api.dclouduser.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 更新电话入口
 */
public class UpdatePhoneConfig extends SaasApiRequest {

    /**
     * 参数
     */
    public RequestData  data = new RequestData();

    @Override
    public boolean build() {
        // configContent is sent as a JSON string, e.g. {"configContent":"x"}. If it is left null,
        // it is dropped and {} is sent.
        return buildSaasApi("dclouduser.info.UpdatePhoneConfig", new Gson().toJson(data),"210707");
    }
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        /**
         * 返回结果
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject node) {
            Gson gson = new Gson();
            try {
                // A parse failure prints the trace and leaves data null. A reply without result
                // leaves result null.
                data = gson.fromJson(node.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * 请忽略
         */
        public String result;

    }

    public static class RequestData {
        /**
         * 主动告知服务器需要更新的电话入口
         */
        public String configContent;

    }
}
