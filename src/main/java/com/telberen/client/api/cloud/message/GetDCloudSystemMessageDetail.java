/*
 * Fetches one system message by msgId through cloud.message.GetDCloudSystemMessageDetail and maps
 * the reply onto its time, title, content, url and imgUrl. build() serializes data with Gson when
 * called and passes it to buildSaasApi with a fixed string shared with the other system message
 * calls in this package. msgId is a primitive long, so an unset request sends {"msgId":0}.
 */
package com.telberen.client.api.cloud.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetDCloudSystemMessageDetail extends SaasApiRequest {
    public GetDCloudSystemMessageDetail() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.message.GetDCloudSystemMessageDetail", new Gson().toJson(data), "210833");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public long msgId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public long msgId;
        public String time;
        public String imgUrl;
        public String title;
        public String url;
        public String content;
    }
}
