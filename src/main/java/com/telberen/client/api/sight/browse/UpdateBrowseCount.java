/*
 * Sends a resource id to the "sight.browse.UpdateBrowseCount" SaaS method and reads back a browse
 * total. The caller sets data.resourceId and then calls build, which serializes the current data
 * with Gson. createResponse supplies the Response, whose parseData maps the returned JSON onto
 * ResponseData.
 */
package com.telberen.client.api.sight.browse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 更新浏览量
 */
public class UpdateBrowseCount extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public long resourceId; //资源id
    }

    @Override
    public boolean build() {
        // The JSON is produced when build runs, so later changes to data are not sent. A
        // resourceId that was never set goes out as 0.
        return buildSaasApi("sight.browse.UpdateBrowseCount", new Gson().toJson(data), "1823645");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public long browseCount; //浏览总数
    }
}
