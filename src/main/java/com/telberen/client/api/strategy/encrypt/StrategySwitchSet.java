/*
 * Turns the encryption strategy switch of one device channel on or off: build serializes the three
 * request strings with Gson for buildSaasApi, and parseData binds the reply to ResponseData.
 */
package com.telberen.client.api.strategy.encrypt;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设置加密策略开关
 * switchStatus	string	开关状态。0：开启；1：关闭
 * deviceId	string	-
 * channelId	string	-
 *
 * result	string	成功标志。0成功
 */
public class StrategySwitchSet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String content = new Gson().toJson(data);
        return buildSaasApi("strategy.encrypt.StrategySwitchSet", content, "1862990");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * Kept as a String, so Gson sends the code quoted, for example "0" rather than 0.
         */
        public String switchStatus;
        public String deviceId;
        public String channelId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject obj) {
            Gson gson = new Gson();
            try {
                // On JsonParseException only the stack trace is printed and data stays null, so
                // callers need a null check before reading result.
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
