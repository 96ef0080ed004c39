/*
 * Sends a device ID, a username and the old and new passwords as the JSON body of
 * device.password.PasswordModify, and reads back a reply that carries no fields of interest. Set
 * the four RequestData strings before build(), which serializes them once at call time. Gson drops
 * any that are left null from the JSON.
 */
package com.telberen.client.api.device.password;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * ClassName: PasswordModify
 * Description: 修改设备密码
 */
public class PasswordModify extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        return buildSaasApi("device.password.PasswordModify", json, "1799402");
    }

    public static class RequestData {
        /**
         * 单设备ID
         */
        public String deviceId;

        /**
         * 设备用户名
         */
        public String username;

        /**
         * 旧密码
         * eg=Hs12345678!
         */
        public String oldPassword;

        /**
         * 设备新密码
         * eg=Hs09876543!
         */
        public String newPassword;
    }

    @Override
    public TelberenResponse createResponse() {
        // Each call returns a new Response, so parsed data is never shared between two requests.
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
                // Gson ignores unknown keys in the reply. Only a malformed body reaches the catch,
                // which prints it and leaves data null.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Gson fills this only from a key named _nouse and otherwise leaves it at 0. After a
         * successful parse, a non-null data is the only signal the object carries.
         */
        public int _nouse;
    }
}
