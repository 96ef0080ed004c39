/*
 * Fetches one page of shared Bluetooth device entries under
 * share.device.BeSharedBluetoothPageListGet. The caller sets bindId, limit and ownerId, build
 * serializes them with Gson for buildSaasApi, and the Response parses deviceList from the reply.
 * Each element carries its own long bindId next to deviceId, deviceModel and name.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 查询被分享的蓝牙列表
public class BeSharedBluetoothPageListGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.BeSharedBluetoothPageListGet",
                new Gson().toJson(data), "1589165");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    /**
     * bindId and limit are primitives, so default Gson always sends them, and an untouched request
     * carries bindId 0 and limit 0 rather than omitting the keys; ownerId is omitted only while it
     * is null.
     */
    public static class RequestData {
        // 否 查询得到的起始索引值。 响应参数中返回。 如果有更多设备，需再次查询该值。
        public long bindId;
        // int 是 单次查询的数量。 不传默认为10， 最大支持50 。
        public int limit;
        // 分享人id（推 荐使用）如果未找到对应信息返回空
        public String ownerId;
    }

    public static class ResponseData {

        /**
         * Gson builds ResponseData through its no-arg constructor, so this list starts empty and
         * stays empty when the reply has no deviceList key; an explicit JSON null sets it to null
         * instead.
         */
        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();

        public static class DeviceListElement {
            // 是 设备标识，用于唯一识别一台 设备。可以通过设备序列号 关联得到 。
            public String deviceId;
            // 是 设备型号 LJL59MRIAGC34GD
            public String deviceModel;
            // 是 设备 名称 BL10
            public String name;
            // 是 分享ID
            public long bindId;
        }
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data1) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data1.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
