/*
 * Fetches server configuration for one service type. build() serializes the type string. The
 * Response from createResponse() parses the reply into ResponseData, including the services list
 * of host and port entries. All values, including the p2p keys, come straight from the reply
 * without checks.
 */
package com.telberen.client.api.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取各服务器配置信息
 */
public class GetServerConfig extends SaasApiRequest {

	public RequestData data = new RequestData();
	@Override
    public boolean build() {

        return buildSaasApi("common.service.GetServerConfig",
                new Gson().toJson(data),
                "1605942");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }


    public static class RequestData {

        /**
         * Null values are left out of the request JSON by Gson.
         */
        public String type; //libjingle

    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject){
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        public String resetPwdHost; //找回密码的URL地址

        public String p2pAk; //p2p服务器access key

        public String p2pKey; //p2p加密Key

        public String p2pSk; //p2p服务器秘密key

        /**
         * Starts empty, so a reply without services gives an empty list instead of null.
         */
        public List<ServicesElement> services = new ArrayList<ServicesElement>(); //服务组

        /**
         * This is parsed as a String, not a boolean, so callers must interpret its text
         * themselves.
         */
        public String isRelay; //是否设备走中转服务

        /**
         * This is an int. When the key is absent it stays 0, the first value listed in its
         * comment.
         */
        public int pushType; //用户消息推送类型(0-Getui, 1-Mpush)

        public static class ServicesElement {

            public String type; //服务类型

            public String host; //服务器地址

            /**
             * A missing port stays 0, which is not a usable port, so callers should check it.
             */
            public int port; //服务器端口
        }
    }
}
