/*
 * Wraps the GetCellular call, which reads the gateway's cellular settings. The request carries
 * only device and user credentials. The reply is bound to a ResponseData with an overall enable
 * flag and four nested objects named w3g, w3g1, w3g2 and w3g3. All four share one field layout but
 * are separate types, and Gson fills each from the reply key of the same name. Every nested object
 * is pre-created, so it is non-null even when the reply omits it.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetCellular extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        // The request fields are all Strings, and any left null are dropped from the JSON by
        // Gson's defaults.
        return buildSaasApi("dclouddms.alarmgateway.GetCellular", new Gson().toJson(data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse{
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJO) {
            Gson gson = new Gson();
            try {
                // If parsing fails the trace is printed and data stays null, so the nested objects
                // are reachable only after a successful parse.
                data = gson.fromJson(dataJO.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The flags here are primitive booleans, so a key missing from the reply reads as false. A
     * reply therefore cannot be told apart from an explicit false.
     */
    public static class ResponseData {
    /**
     * 是否启用
     */
     public boolean enable;
     /**
      * The four fields are bound purely by name. Renaming one would stop Gson from filling it from
      * the reply.
      */
     public W3g1 w3g1;
     public W3g3 w3g3;
     public W3g2 w3g2;
     public W3g w3g;

        {
            // Each initializer gives a default empty object. If the reply contains the key, Gson
            // replaces it with a freshly parsed instance.
            w3g1 = new W3g1();
        }

        {
            w3g3 = new W3g3();
        }

        {
            w3g2 = new W3g2();
        }

        {
            w3g = new W3g();
        }

        /**
         * The flags are primitives and the text fields are Strings, so a missing key gives false
         * or null. The same holds for the other three nested types.
         */
        public static class W3g {
        /**
         * 是否启用
         */
         public boolean enable;

        /**
         * 是否激活
         */
         public boolean activate;

        /**
         * 拨号号码
         */
         public String dailNumber;

        /**
         * 运营商接入点
         */
         public String apn;

        /**
         * 上网鉴权模式
         */
         public String authMode;

        /**
         * 用户名
         */
         public String userName;

        /**
         * 密码
         */
         public String password;

        }

        /**
         * Same field layout as W3g, filled from the reply's w3g2 key.
         */
        public static class W3g2 {
        /**
         * 是否启用
         */
         public boolean enable;

        /**
         * 是否激活
         */
         public boolean activate;

        /**
         * 拨号号码
         */
         public String dailNumber;

        /**
         * 运营商接入点
         */
         public String apn;

        /**
         * 上网鉴权模式
         */
         public String authMode;

        /**
         * 用户名
         */
         public String userName;

        /**
         * 密码
         */
         public String password;

        }

        /**
         * Same field layout as W3g, filled from the reply's w3g3 key.
         */
        public static class W3g3 {
        /**
         * 是否启用
         */
         public boolean enable;

        /**
         * 是否激活
         */
         public boolean activate;

        /**
         * 拨号号码
         */
         public String dailNumber;

        /**
         * 运营商接入点
         */
         public String apn;

        /**
         * 上网鉴权模式
         */
         public String authMode;

        /**
         * 用户名
         */
         public String userName;

        /**
         * 密码
         */
         public String password;

        }

        /**
         * Same field layout as W3g, filled from the reply's w3g1 key.
         */
        public static class W3g1 {
        /**
         * 是否启用
         */
         public boolean enable;

        /**
         * 是否激活
         */
         public boolean activate;

        /**
         * 拨号号码
         */
         public String dailNumber;

        /**
         * 运营商接入点
         */
         public String apn;

        /**
         * 上网鉴权模式
         */
         public String authMode;

        /**
         * 用户名
         */
         public String userName;

        /**
         * 密码
         */
         public String password;

        }

    }
    /**
     * Only identifies the device and caller. No cellular settings are sent on this read call.
     */
    public static class RequestData {
    /**
     * 设备UUID
     */
     public String deviceId;

    /**
     * 登录用用户ID
     */
     public String userId;

    /**
     * 设备用户名
     */
     public String devUser;

    /**
     * 密码
     */
     public String devPassword;

    /**
     * 对接用户ID
     */
     public String authUserId;

    }
}
