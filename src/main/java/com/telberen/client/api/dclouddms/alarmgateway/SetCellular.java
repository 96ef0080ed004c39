/*
 * Wraps the SetCellular call, which writes cellular settings. The request carries credentials plus
 * four nested settings objects, w3g, w3g1, w3g2 and w3g3, each with the same fields as the
 * matching GetCellular reply types. The flags are boxed Booleans, so untouched ones are not sent.
 * The reply is bound to a placeholder-only ResponseData.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetCellular extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        // The four nested objects are non-null, so each is written as an object, {} if none of its
        // fields were set. Null fields inside them are omitted by Gson's defaults.
        return buildSaasApi("dclouddms.alarmgateway.SetCellular", new Gson().toJson(data), "210707");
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
                data = gson.fromJson(dataJO.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    public static class ResponseData {
    /**
     * 占位标识
     */
     public int _nouse;

    }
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
     /**
      * These are filled in place by callers, for example data.w3g1.apn. Assigning null to one
      * removes that whole key from the request.
      */
     public W3g1 w3g1;
     public W3g3 w3g3;
     public W3g2 w3g2;
     public W3g w3g;

        {
            // Pre-created so callers can set nested fields without first constructing the object.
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
         * Unlike the primitive flags in the GetCellular reply, enable and activate are boxed here.
         * A null flag is left out of the JSON rather than sent as false.
         */
        public static class W3g {
        /**
         * 是否启用
         */
         public Boolean enable;

        /**
         * 是否激活
         */
         public Boolean activate;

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
         * Same field layout as W3g, serialized under the w3g2 key.
         */
        public static class W3g2 {
        /**
         * 是否启用
         */
         public Boolean enable;

        /**
         * 是否激活
         */
         public Boolean activate;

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
         * Same field layout as W3g, serialized under the w3g3 key.
         */
        public static class W3g3 {
        /**
         * 是否启用
         */
         public Boolean enable;

        /**
         * 是否激活
         */
         public Boolean activate;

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
         * Same field layout as W3g, serialized under the w3g1 key.
         */
        public static class W3g1 {
        /**
         * 是否启用
         */
         public Boolean enable;

        /**
         * 是否激活
         */
         public Boolean activate;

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
}
