/*
 * Resolves a share code into the device channel and functions it grants under
 * share.device.GetQRCodeInfo. data.code is serialized with Gson for buildSaasApi, and the Response
 * parses nickname, deviceId, productId, channelId and functions into ResponseData. The sample
 * reply above shows nickname as empty, so that field may be blank.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetQRCodeInfo extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.GetQRCodeInfo", new Gson().toJson(data), "1949884");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * code : 87000008
         */
        public String code;
    }

    public static class ResponseData {
        /**
         * nickname :
         * deviceId : f16131b05d664565a77e2ca235eb98e6
         * productId : CY2EDZ
         * channelId : 0
         * functions : preview,playback,download,bluetooth,light,intercom,ptz,qida,jingyin,shutdown,reboot,volumeup,volumedown,voiceremind
         */

        public String nickname;
        public String deviceId;
        public String productId;
        public String channelId;
        /**
         * Comes back as one comma-separated String; split it to test for a single name such as
         * "ptz".
         */
        public String functions;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject data1) {
            Gson gson = new Gson();
            try {

                // A JsonParseException is only printed, so data stays null and callers must check
                // it before reading fields.
                this.data = gson.fromJson(data1.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }
}
