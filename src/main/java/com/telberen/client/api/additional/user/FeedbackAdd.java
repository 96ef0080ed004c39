/*
 * Submits one piece of user feedback along with device and image details. build sends data as JSON
 * through buildSaasApi under additional.user.FeedbackAdd. parseData binds a reply that carries
 * nothing read here.
 */
package com.telberen.client.api.additional.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 用户意见提交
 */
public class FeedbackAdd extends SaasApiRequest {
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
         * Every request field is a String, so each field left null is left out of the body instead
         * of being sent as null.
         */
        public String type;
        public String content;
        public String contact;
        public String deviceId;
        public String deviceModel;
        public String router;
        /**
         * imageList and imageRegion are single strings, so Gson sends them as JSON strings, not as
         * arrays.
         */
        public String imageList;
        public String imageRegion;
    }
    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("additional.user.FeedbackAdd", new Gson().toJson(data), "1827826");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
