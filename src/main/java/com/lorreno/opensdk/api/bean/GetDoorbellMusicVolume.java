/*
 * Request bean for "getDoorbellMusicVolume": data, holding a token and a device id, is serialized
 * into buildApi with the flag "T". The paired Response turns the reply JSON into a ResponseData
 * holding one int, percent.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class GetDoorbellMusicVolume extends BaseRequest {
    public GetDoorbellMusicVolume.RequestData data = new GetDoorbellMusicVolume.RequestData();

    public boolean build(int i) {
        return this.buildApi("getDoorbellMusicVolume", Utils.toJSONByBean(this.data), i, "T");
    }

    public BaseResponse createResponse() {
        return new GetDoorbellMusicVolume.Response();
    }

    public static class Response extends BaseResponse {
        public GetDoorbellMusicVolume.ResponseData data;

        public Response() {
        }

        /**
         * Replaces data with a new bean built by Utils.toBeanByJSON; until this runs, data is
         * null.
         */
        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, GetDoorbellMusicVolume.ResponseData.class);
        }
    }

    public static class ResponseData {
        public int percent;

        public ResponseData() {
        }
    }

    public static class RequestData {
        public String token = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
