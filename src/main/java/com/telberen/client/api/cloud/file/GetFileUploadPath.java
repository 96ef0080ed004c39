/*
 * Describes the call cloud.file.GetFileUploadPath, sent with the size, expireTime, fileType,
 * fileName and businessType of a single file. build() serializes data with Gson at the moment it
 * runs and passes the JSON to buildSaasApi together with the method name and a fixed string.
 * Response.parseData maps the reply onto a list whose entries carry uploadPath, downloadPath,
 * path, region and index.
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

public class GetFileUploadPath extends SaasApiRequest {
    public GetFileUploadPath() {
        this.data = new RequestData();
    }
    public RequestData data;
    public boolean build() {
        return this.buildSaasApi("cloud.file.GetFileUploadPath", new Gson().toJson(data), "1955443");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * Primitive fields are serialized even when unset, so an untouched RequestData still sends
         * "size":0 and "expireTime":0. Unset strings are left out under Gson's default settings.
         */
        public int size;
        public long expireTime;
        public String fileType;
        public String fileName;
        public String businessType;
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
        public ResponseData() {
            this.item = new ArrayList<>();
        }
        public List<ItemElement> item;

        public static class ItemElement {
            public String downloadPath;
            public String uploadPath;
            public int index;
            public String path;
            public String region;
        }
    }
}
