/*
 * Looks up a device before binding. deviceId and productId are serialized by Gson in build() and
 * sent through buildSaasApi. The Response decodes three string flags into ResponseData. A caller
 * can use bindStatus to decide whether an unbind must come before adding the device.
 */
package com.telberen.client.api.things.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 用户设备信息获取(绑定扫码)
 */
public class UserDeviceInfoToBindGet extends SaasApiRequest {

    public UserDeviceInfoToBindGet() {
    }

    public static class RequestData {
        public String deviceId;// "设备编码",
        public String productId;// "产品id"
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String dataJSON = new Gson().toJson(data);
        return buildSaasApi("things.model.UserDeviceInfoToBindGet",
                dataJSON, "1772922");
    }

    /**
     * All three fields stay strings, so compare them with "1" or "0" rather than parsing them. Any
     * of them is null when its key is missing from the reply.
     */
    public static class ResponseData {
        public String status;//设备添加类型，加密设备 encrypt，云台设备 ptz，透传设备 transfer
        public String deviceExist;//设备是否已分配用户组，“1”为是，"0"为否
        public String bindStatus;//设备是否已被用户绑定，已绑定设备需要先解绑然后再添加，“1”为是，"0"为否
    }

    public static class Response extends SaasApiResponse {

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
