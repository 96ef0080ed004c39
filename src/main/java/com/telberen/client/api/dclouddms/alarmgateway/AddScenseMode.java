/*
 * Wraps the AddScenseMode call. It sends the scene id, name and switch addresses, plus optional
 * timer settings, in one JSON body built from the data object at build() time. The reply is bound
 * to a ResponseData that carries only a placeholder int, so a non-null data after parsing mainly
 * signals that the reply could be read.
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

public class AddScenseMode extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        // Only the current contents of data are serialized here. Fields filled in after this call
        // do not reach the request.
        return buildSaasApi("dclouddms.alarmgateway.AddScenseMode", new Gson().toJson(data), "210707");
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
     *
     *       profileSceneId：设备场景ID
     *       profileName：设备场景名
     *       profileAddress：场景开关键值地址
     */
     public String profileSceneId;
     public String profileName;
     /**
      * Starts as an empty list from the initializer below, so it goes out as [] when no address is
      * added.
      */
     public List<Integer> profileAddress;

    /**
     * timeProfileId：支持定时场景ID
     * timeEnable：支持定时（false代表不启用; true代表启用）
     * timeName：支持定时名
     * time：支持定时时间
     * timeRepeatDay：支持定时重复天
     */
     public Integer timeProfileId;
     /**
      * These boxed types let the timer fields be left null, and Gson then drops them from the
      * JSON. A primitive would have sent 0 or false instead. To send a disabled timer, timeEnable
      * must be set to false explicitly.
      */
     public Boolean timeEnable;
     public String timeName;
     public String time;
     public Integer timeRepeatDay;

    /**
     * 云登录用户
     */
     public String userId;

    /**
     * 云登录用户名
     */
     public String devUser;

    /**
     * 云登录用户密码
     */
     public String devPassword;

    /**
     * 对接用户ID
     */
     public String authUserId;

        {
            // Pre-creating the list lets callers call add() directly without a null check.
            profileAddress = new ArrayList<>();
        }

    }
}
