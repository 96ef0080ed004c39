/*
 * Creates a free encryption strategy for a device's channels: the caller fills the public data,
 * build serializes it with Gson and hands it to buildSaasApi, and the Response from createResponse
 * maps the reply onto ResponseData in parseData.
 */
package com.telberen.client.api.strategy.encrypt;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 创建免费加密策略
 * deviceId	string	-
 * channelIdList	array	通道无需密钥id列表	数组
 *
 * result	string	成功标志。0成功
 */
public class CreateFreeEncryptStrategy extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String content = new Gson().toJson(data);
        return buildSaasApi("strategy.encrypt.CreateFreeEncryptStrategy", content, "1866055");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String deviceId;
        /**
         * Starts empty rather than null, so an unfilled list is sent as [] instead of being
         * dropped from the JSON.
         */
        public List<String> channelIdList = new ArrayList<String>();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject obj) {
            Gson gson = new Gson();
            try {
                // A failed mapping only prints the stack trace, leaving data null.
                data = gson.fromJson(obj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String result;
    }
}
