/*
 * Fetches feedback entries one page at a time. build sends feedbackId and limit as JSON through
 * buildSaasApi under additional.user.FeedbackPageList. parseData binds the reply's feedbackList
 * into FeedbackListElement records.
 */
package com.telberen.client.api.additional.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 分页获取意见反馈
 */
public class FeedbackPageList extends SaasApiRequest {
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
         * Both fields are primitives and are always sent, so an untouched request is
         * {"feedbackId":0,"limit":0}.
         */
        public long feedbackId;
        public int limit;
    }
    public static class ResponseData {
        public static class FeedbackListElement {
            /**
             * The list gives feedbackId as a String, while the request here and FeedbackDetail
             * take a long, so a caller passing it on must convert it, for example "42" to 42L.
             */
            public String feedbackId;
            public String type;
            public String content;
            public String time;
        }

        /**
         * The constructor keeps this initializer, so a reply with no feedbackList key leaves an
         * empty list rather than null.
         */
        public List<FeedbackListElement> feedbackList = new ArrayList<>();
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("additional.user.FeedbackPageList", new Gson().toJson(data), "1653305");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
