/*
 * Sends the dclouduser.device.OpenAccessControl call with device credentials and a door index.
 * build() turns data into JSON for buildSaasApi, and createResponse() hands back a Response whose
 * parseData copies the reply node into ResponseData.
 */
package com.telberen.client.api.dclouduser.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 开门
 */
public class OpenAccessControl extends SaasApiRequest {

    /**
     * 参数
     */
    public RequestData  data = new RequestData();

    @Override
    public boolean build() {
        // Every RequestData field is a String, so doorIndex is sent quoted: "2" becomes
        // {"doorIndex":"2"}. Gson leaves null fields out.
        return buildSaasApi("dclouduser.device.OpenAccessControl", new Gson().toJson(data),"210707");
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
                // Keys in the node with no matching field are ignored. A parse failure only prints
                // the trace and leaves data null.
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
         * 解码器名
         */
        public String devName;
        /**
         * 解码器连接密码
         */
        public String devPassword;
        /**
         * 解码器代码号
         */
        public String deviceId;
        /**
         * 门禁索引
         */
        public String doorIndex;

    }
}
