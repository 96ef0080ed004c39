/*
 * Fetches user configuration entries for a list of types. build() serializes the list of type
 * strings with Gson. The Response from createResponse() parses configs into ConfigsElement pairs
 * of type and value.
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
 * 获取用户信息配置
 */
public class UserConfigGet extends SaasApiRequest {

	public RequestData data = new RequestData();
	@Override
    public boolean build() {

        return buildSaasApi("common.service.UserConfigGet",
                new Gson().toJson(data),
                "1800497");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }


    public static class RequestData {

        /**
         * The type values are sent as strings even when they look like numbers, for example
         * ["1","2"].
         */
        public List<String> type = new ArrayList<String>(); //配置信息类型 例如1, QQMMS服务或2, LIVE服务

    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject){
            Gson gson = new Gson();
            try {
                // If parsing fails, only the stack trace is printed and data stays null.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        /**
         * Starts empty, so a successful reply without configs yields an empty list.
         */
        public List<ConfigsElement> configs = new ArrayList<ConfigsElement>(); //配置列表

        public static class ConfigsElement {

            public String value; //地址

            public String type; //服务类型
        }
    }
}
