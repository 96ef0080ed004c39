/*
 * Wraps the alarm gateway AddCommunicationList call. The caller fills the public data object.
 * build() serializes it with Gson and hands it to buildSaasApi with the method name and a fixed
 * string. createResponse() supplies a Response whose parseData maps the reply's data object onto
 * ResponseData. Set the fields before build(), because the JSON text is produced at that moment
 * and later changes are not sent.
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

public class AddCommunicationList extends SaasApiRequest {
    /**
     * Created eagerly so callers can assign fields straight away. It is read only when build()
     * runs.
     */
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        // Gson's default settings leave out null fields, so any String left unset is not sent at
        // all. Primitive fields, by contrast, would always appear.
        return buildSaasApi("dclouddms.alarmgateway.AddCommunicationList", new Gson().toJson(data), "210707");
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
                // The org.json object is turned back into text so Gson can bind keys to
                // ResponseData by field name, ignoring keys it does not know. On a parse error the
                // trace is printed and data keeps its prior value, which is null on a fresh
                // Response.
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
     * 接收报警短信事件
     */
     public List<String> smsEventType;

    /**
     * 接收报警电话事件
     */
     public List<String> callEventType;

    /**
     * 手机号
     */
     public String mobile;

        {
            // An empty list makes Gson write [] for this key instead of dropping it. Callers add
            // event types to this list rather than replacing it.
            smsEventType = new ArrayList<>();
        }

        {
            callEventType = new ArrayList<>();
        }

    }
}
