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
 * 拉取绑定设备信息列表
 * bindId	long	-
 * limit	int	-
 *
 * requiredModel	string	必须绑定的设备型号
 * deviceList	array	设备列表	数组
 * >channelList	array	通道列表	数组
 * >>strategyStatus	string	策略状态。0：未开通；1：已开通
 * >>channelName	string	通道名称
 * >>channelId	string	通道编码
 * >ability	string	设备能力
 * >bindId	long	设备绑定id
 * >channelNum	string	通道数量
 * >deviceId	string	设备编码
 * >deviceModel	string	设备型号
 * >deviceModelName	string	设备型号名称
 * >deviceModelNameAlias	string	设备型号名称实际值
 * >name	string	设备名称
 */
public class BindDeviceInfoListGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String content = new Gson().toJson(data);
        // This method string differs from the encrypt variant only in its middle segment.
        return buildSaasApi("strategy.humanAlarm.BindDeviceInfoListGet", content, "1853397");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public long bindId;
        public int limit;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        /**
         * A JsonParseException is only printed. data then stays null on a fresh Response.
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
        public String requiredModel;
        /**
         * This is empty when the key is absent and null when the JSON holds an explicit null, as
         * is each nested channelList.
         */
        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();

        public static class DeviceListElement {
            public List<ChannelListElement> channelList = new ArrayList<ChannelListElement>();
            public String ability;
            public long bindId;
            public String channelNum;
            public String deviceId;
            public String deviceModel;
            public String deviceModelName;
            /**
             * deviceModelName and deviceModelNameAlias are separate keys. Gson fills each only
             * from its exact name.
             */
            public String deviceModelNameAlias;
            public String name;

            public static class ChannelListElement {
                public String strategyStatus;
                public String channelName;
                public String channelId;
            }
        }
    }
}
