/*
 * Request bean for "getLiveStreamInfo" (flag "T") that names one device and channel along with a
 * token. The reply maps to ResponseData, a list of streams, each with a status, a liveToken, an
 * hls address and an int streamId.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetLiveStreamInfo extends BaseRequest {
    public GetLiveStreamInfo.RequestData data = new GetLiveStreamInfo.RequestData();

    public boolean build(int i) {
        return this.buildApi("getLiveStreamInfo", Utils.toJSONByBean(this.data), i, "T");
    }

    public BaseResponse createResponse() {
        return new GetLiveStreamInfo.Response();
    }

    public static class Response extends BaseResponse {
        public GetLiveStreamInfo.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, GetLiveStreamInfo.ResponseData.class);
        }
    }

    public static class ResponseData {
        /**
         * Starts empty; since this is a list, a channel may report several streams, each told
         * apart by its streamId.
         */
        public List<GetLiveStreamInfo.ResponseData.StreamsElement> streams = new ArrayList();

        public ResponseData() {
        }

        public static class StreamsElement {
            public String status = "";
            public String liveToken = "";
            public String hls = "";
            public int streamId;

            public StreamsElement() {
            }
        }
    }

    public static class RequestData {
        /**
         * All three request fields default to empty strings and are read when build serializes
         * data, so set them before calling build.
         */
        public String channelId = "";
        public String token = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
