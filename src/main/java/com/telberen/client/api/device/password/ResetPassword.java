/*
 * Builds the device.password.ResetPassword call from a device ID, a reset code and a new password,
 * serialized with Gson into the request body. No username or old password is sent; validCode is
 * the proof instead. Fill the fields before build(), and expect the reply to map to a ResponseData
 * that holds only a placeholder int.
 */
package com.telberen.client.api.device.password;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * ClassName: ResetPassword
 * Description: 重置设备密码
 */
public class ResetPassword extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        // The boolean from buildSaasApi for this method name, body and numeric string is passed
        // through unchanged.
        return buildSaasApi("device.password.ResetPassword", json, "1592696");
    }

    public static class RequestData {

        /**
         * 单设备ID
         */
        public String deviceId;

        /**
         * 密码重置口令
         */
        public String validCode;

        /**
         * 设备新密码
         * eg=Hs09876543！
         */
        public String newPassword;
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        /**
         * 返回body
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed and swallowed, so callers see data == null
                // rather than an exception.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Stays 0 unless the reply has a _nouse key.
         */
        public int _nouse;
    }
}
