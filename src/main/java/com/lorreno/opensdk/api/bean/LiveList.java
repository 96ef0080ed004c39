/*
 * Request bean for "liveList" with the flag "F", sent under its own name rather than "pass", that
 * takes only a token and a queryRange string. The reply maps to ResponseData: a count and a list
 * of lives. Each live has a liveToken, device and channel ids, int liveStatus, liveType and
 * coverUpdate, a list of streams and a list of jobs.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveList extends BaseRequest {
    public LiveList.RequestData data = new LiveList.RequestData();

    public boolean build(int i) {
        return this.buildApi("liveList", Utils.toJSONByBean(this.data), i, "F");
    }

    public BaseResponse createResponse() {
        return new LiveList.Response();
    }

    public static class Response extends BaseResponse {
        public LiveList.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, LiveList.ResponseData.class);
        }
    }

    public static class ResponseData {
        public List<LiveList.ResponseData.LivesElement> lives = new ArrayList();
        /**
         * Parsed as its own int; nothing here ties count to the size of lives.
         */
        public int count;

        public ResponseData() {
        }

        public static class LivesElement {
            /**
             * The same field name that ModifyLivePlan and ModifyLivePlanStatus send to pick a
             * live.
             */
            public String liveToken = "";
            public List<LiveList.ResponseData.LivesElement.StreamsElement> streams = new ArrayList();
            public String deviceId = "";
            public List<LiveList.ResponseData.LivesElement.JobElement> job = new ArrayList();
            public int liveStatus;
            public int liveType;
            public int coverUpdate;
            public String channelId = "";

            public LivesElement() {
            }

            public static class StreamsElement {
                public String hls = "";
                public String coverUrl = "";
                public int streamId;

                public StreamsElement() {
                }
            }

            /**
             * Each job has beginTime, endTime and period as strings plus a boolean status; the
             * three time fields match those that ModifyLivePlan sends.
             */
            public static class JobElement {
                public boolean status;
                public String beginTime = "";
                public String period = "";
                public String endTime = "";

                public JobElement() {
                }
            }
        }
    }

    public static class RequestData {
        public String token = "";
        public String queryRange = "";

        public RequestData() {
        }
    }
}
