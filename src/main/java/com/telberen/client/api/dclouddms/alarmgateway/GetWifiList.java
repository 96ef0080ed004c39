/*
 * Wraps the GetWifiList call. The device and user fields, plus two optional filter strings, go out
 * in the JSON body. The reply's data object is bound to a ResponseData holding a list of entries,
 * each with an encryption string, an ssid and an int strength.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetWifiList extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        // name and ssid are both filter values. Either one left null is omitted from the JSON, so
        // the filter is not sent.
        return buildSaasApi("dclouddms.alarmgateway.GetWifiList", new Gson().toJson(data), "210707");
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
     * WIFI列表
     */
     public List<ResultsElement> results;

        {
            // A reply lacking results leaves this as an empty list instead of null, so a caller
            // can loop over it once data is non-null.
            results = new ArrayList<>();
        }

        /**
         * strength is a primitive int, so an entry without that key reads as 0.
         */
        public static class ResultsElement {
        /**
         * 加密方式
         */
         public String encryption;

        /**
         * ssid
         */
         public String ssid;

        /**
         * 信号强度
         */
         public int strength;

        }
    }
    /**
     * All fields are Strings, and unset ones are omitted from the request JSON.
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

    /**
     * 按此过滤ssid信息
     */
     public String name;

    /**
     * 按此ssid名字过滤
     */
     public String ssid;

    }
}
