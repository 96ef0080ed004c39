/*
 * Wraps the SetAllAreaAlarmMode call. The request sends a mode, an operation password, an operator
 * name, a profile name and a list of room ids. The reply is bound to a ResponseData with an int
 * result, a per-area detail list and a device fault list. Each detail entry has its own lists of
 * alarm sources and abnormal zones, nested two levels deep. Every list is created empty, so
 * missing reply keys give empty lists rather than null.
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

public class SetAllAreaAlarmMode extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        // roomIds is non-null from the start, so it always reaches the JSON, as [] if no ids were
        // added. Null String fields are dropped.
        return buildSaasApi("dclouddms.alarmgateway.SetAllAreaAlarmMode", new Gson().toJson(data), "210707");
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
                // A parse failure prints the trace and leaves data null, so none of the nested
                // lists are available then.
                data = gson.fromJson(dataJO.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * armResult is a primitive int, so it reads as 0 when the reply has no such key.
     */
    public static class ResponseData {
    /**
     * arm result
     */
     public int armResult;

    /**
     * detail
     */
     public List<DetailElement> detail;
     /**
      * Separate from detail: this list is filled from the reply's deviceFault key, with name and
      * reason strings per entry.
      */
     public List<DeviceFaultElement> deviceFault;

        {
            // The two initializers make both top-level lists non-null before Gson applies the
            // reply.
            detail = new ArrayList<>();
        }

        {
            deviceFault = new ArrayList<>();
        }

        public static class DeviceFaultElement {
        /**
         * name
         */
         public String name;

        /**
         * reason
         */
         public String reason;

        }

        /**
         * Gson builds each entry through the no-argument constructor, so the initializers below
         * run for every element and give it empty lists.
         */
        public static class DetailElement {
        /**
         * area
         */
         public int area;

        /**
         * alarm source
         */
         public List<Integer> alarmSource;
         public List<ZoneAbnormalElement> zoneAbnormal;

            {
                // If an entry has no alarmSource key, it keeps this empty list.
                alarmSource = new ArrayList<>();
            }

            {
                // If an entry has no zoneAbnormal key, it keeps this empty list.
                zoneAbnormal = new ArrayList<>();
            }

            /**
             * index is a String here, not a number, so numeric reply values are bound as text.
             */
            public static class ZoneAbnormalElement {
            /**
             * name
             */
             public String name;

            /**
             * index
             */
             public String index;

            /**
             * reason
             */
             public String reason;

            }
        }
    }
    public static class RequestData {
    /**
     * 设备UUID
     */
     public String deviceId;

    /**
     * 云登录用户
     */
     public String devUser;

    /**
     * 云登录用户密码
     */
     public String devPassword;

    /**
     * 模式
     */
     public String mode;

    /**
     * 操作密码
     */
     public String pwd;

    /**
     * 操作者名字
     */
     public String name;

    /**
     * 应用中定义的操作配置文件名
     */
     public String profile;

    /**
     * 房间id
     */
     public List<Integer> roomIds;

        {
            // Callers add room ids to this list. Left empty, it is still sent as [].
            roomIds = new ArrayList<>();
        }

    }
}
