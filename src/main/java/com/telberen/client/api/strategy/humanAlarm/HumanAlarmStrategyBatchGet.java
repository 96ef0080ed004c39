package com.telberen.client.api.strategy.humanAlarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 拉取人形告警策略信息
 * deviceList	array	设备列表	数组
 * >deviceId	string	设备id
 * >channelId	string	通道id
 *
 * deviceStorages	array	-	数组
 * >switchs	array	开关列表	数组
 * >>status	string	状态 0：未开启；1：开启
 * >>type	string	类型 1：云存储；2：消息；3：视频裁剪
 * >deviceId	string	设备编码
 * >remainDays	int	还剩多少天过期
 * >switchStatus	string	开关状态 0：关闭；1：开启
 * >endTime	string	结束时间。时间格式：yyyy-MM-dd HH:mm:ss
 * >channelId	string	通道id
 * >currentStrategyStatus	string	策略状态 0：未开通；1：已开通；2：已过期
 */
public class HumanAlarmStrategyBatchGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String content = new Gson().toJson(data);
        return buildSaasApi("strategy.humanAlarm.HumanAlarmStrategyBatchGet", content, "1944539");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * Elements are written in list order as {"deviceId":…,"channelId":…}. An empty list still
         * sends "deviceList":[], and null ids inside an element are omitted.
         */
        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();

        public static class DeviceListElement {
            public String deviceId;
            public String channelId;
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        /**
         * A parse failure is only printed and leaves data null on a fresh Response.
         */
        @Override
        public void parseData(JSONObject obj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(obj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Each entry carries its own deviceId and channelId, so entries can be matched to the
         * request by those keys.
         */
        public List<DeviceStoragesElement> deviceStorages = new ArrayList<DeviceStoragesElement>();

        public static class DeviceStoragesElement {
            /**
             * The JSON key is spelled "switchs", and renaming this field would stop it mapping.
             */
            public List<SwitchsElement> switchs = new ArrayList<SwitchsElement>();
            public String deviceId;
            /**
             * This is 0 when the key is absent, the same as a real 0.
             */
            public int remainDays;
            public String switchStatus;
            public String endTime;
            public String channelId;
            public String currentStrategyStatus;

            public static class SwitchsElement {
                public String status;
                public String type;
            }
        }
    }
}
