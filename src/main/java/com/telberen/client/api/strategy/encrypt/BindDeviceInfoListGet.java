package com.telberen.client.api.strategy.encrypt;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 拉取绑定设备信息
 * bindId	long	-
 * limit	int	-
 *
 * requiredModel	string	必须绑定的设备型号
 * limitCount	int	可叠加次数
 * deviceList	array	设备列表	数组
 * >ability	string	设备能力
 * >bindId	long	设备绑定id
 * >channelNum	string	通道数量
 * >channelList	array	通道列表	数组
 * >>strategyStatus	string	策略状态。0：未开通；1：已开通
 * >>channelName	string	通道名称
 * >>channelId	string	无需密钥通道编码
 * >>freeCount	string	免费次数
 * >deviceId	string	设备编码
 * >canBeUpgrade	string	是否可叠加。0：不可叠加；1：可叠加
 * >deviceModel	string	设备型号
 * >name	string	设备名称
 */
public class BindDeviceInfoListGet extends SaasApiRequest {
    /**
     * This has the same simple name as humanAlarm.BindDeviceInfoListGet, so code using both must
     * qualify one. Both request fields are primitives and are always sent; unset they give
     * {"bindId":0,"limit":0}.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String content = new Gson().toJson(data);
        return buildSaasApi("strategy.encrypt.BindDeviceInfoListGet", content, "1865876");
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
         * A JsonParseException is only printed. data stays as it was, null on a fresh Response.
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
        public int limitCount;
        /**
         * Gson keeps this empty list when the key is absent but sets it to null for an explicit
         * JSON null, so check before iterating.
         */
        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();

        public static class DeviceListElement {
            public String ability;
            public long bindId;
            public String channelNum;
            public List<ChannelListElement> channelList = new ArrayList<ChannelListElement>();
            public String deviceId;
            /**
             * Flags like canBeUpgrade and strategyStatus are strings, so compare them with "0" or
             * "1" using equals, not as ints.
             */
            public String canBeUpgrade;
            public String deviceModel;
            public String name;

            public static class ChannelListElement {
                public String strategyStatus;
                public String channelName;
                public String channelId;
                public String freeCount;
            }
        }
    }
}
