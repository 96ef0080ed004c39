/*
 * Requests a share QR code for one device channel under share.device.GenerateQRCode. deviceId,
 * productId, channelId and functions are serialized with Gson for buildSaasApi, and the Response
 * from createResponse parses code, type and expireTime from the reply. Fill data before build.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GenerateQRCode extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.GenerateQRCode", new Gson().toJson(data), "1936095");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {

        /**
         * deviceId : 0d22c26cb4574cf9ac75c7924f43c398
         * productId : CY2EDZ
         * channelId : 0
         * functions : preview,playback,download,intercom,ptz,qida,jingyin,shutdown,reboot,volumeup,volumedown,voiceremind
         */
        public String deviceId;
        public String productId;
        public String channelId;
        /**
         * Sent as one comma-separated String, for example "preview,playback"; a null value leaves
         * the key out.
         */
        public String functions;
    }

    public static class ResponseData {

        /**
         * Text; a numeric JSON code is stored as its string form, for example 87000008 as
         * "87000008".
         */
        public String code;
        // 二维码类型 BASIC:普通二维码分享 SYSTEM；系统二维码分享
        public String type;
        // 失效时间 该字段仅type为 SYSTEM 时有效。格式为时间戳
        public long expireTime;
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
