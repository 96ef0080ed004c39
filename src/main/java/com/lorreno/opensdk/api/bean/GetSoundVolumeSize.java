/*
 * Request bean for "getSoundVolumeSize" (flag "T") that addresses a device channel by both
 * channelId and channelSn. The reply maps to ResponseData with a single string, value.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class GetSoundVolumeSize extends BaseRequest {
    public GetSoundVolumeSize.RequestData data = new GetSoundVolumeSize.RequestData();

    public boolean build(int i) {
        return this.buildApi("getSoundVolumeSize", Utils.toJSONByBean(this.data), i, "T");
    }

    public BaseResponse createResponse() {
        return new GetSoundVolumeSize.Response();
    }

    public static class Response extends BaseResponse {
        public GetSoundVolumeSize.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, GetSoundVolumeSize.ResponseData.class);
        }
    }

    public static class ResponseData {
        /**
         * Unlike the int percent in the doorbell volume reply, this volume comes back as a string,
         * so convert it before any numeric use.
         */
        public String value = "";

        public ResponseData() {
        }
    }

    public static class RequestData {
        /**
         * build reads all four fields when it runs, so set them first.
         */
        public String channelSn = "";
        public String channelId = "";
        public String token = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
