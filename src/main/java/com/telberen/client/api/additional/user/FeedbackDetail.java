/*
 * Fetches one feedback entry by its id, together with any reply to it. build sends data through
 * buildSaasApi under additional.user.FeedbackDetail. parseData binds the returned strings onto
 * ResponseData.
 */
package com.telberen.client.api.additional.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 意见反馈详情
 */
public class FeedbackDetail extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataObj.toString(), ResponseData.class);
            } catch (JsonParseException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public static class RequestData {
        /**
         * A primitive, so it is always sent, as 0 if unset.
         */
        public long feedbackId;           // id
    }
    public static class ResponseData {
        public String type;
        public String content;
        /**
         * time and replyTime arrive as strings and are not parsed into dates here.
         */
        public String time;
        public String contact;
        public String deviceId;
        public String deviceModel;
        public String router;
        /**
         * replier, reply and replyTime stay null when the reply has no such keys.
         */
        public String replier;
        public String reply;
        public String replyTime;
        public String imageList;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("additional.user.FeedbackDetail", new Gson().toJson(data), "1792128");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
