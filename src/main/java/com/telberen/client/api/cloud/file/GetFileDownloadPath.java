/*
 * Describes one call named cloud.file.GetFileDownloadPath. A caller fills data.item with entries
 * that give path, expireTime, businessType and region; build() then turns data into JSON with Gson
 * and hands it to buildSaasApi along with the method name and a fixed string. createResponse()
 * supplies a Response whose parseData maps the reply JSON onto a list of downloadUrl and index
 * pairs. Because build() reads data only when it runs, entries added after build() are not sent.
 */
package com.telberen.client.api.cloud.file;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetFileDownloadPath extends SaasApiRequest {
    public GetFileDownloadPath() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.file.GetFileDownloadPath", new Gson().toJson(data), "1809239");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public RequestData() {
            this.item = new ArrayList<>();
        }
        /**
         * Starts empty from the constructor; an empty list is still sent, as "item":[].
         */
        public List<ItemElement> item;

        public static class ItemElement {
            public String path;
            public long expireTime;
            public String businessType;
            public String region;
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // On malformed JSON the stack trace is printed and data keeps its earlier value,
                // which is null for a fresh Response.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public ResponseData() {
            this.item = new ArrayList<>();
        }
        public List<ItemElement> item;

        public static class ItemElement {
            public String downloadUrl;
            public int index;
        }
    }
}
