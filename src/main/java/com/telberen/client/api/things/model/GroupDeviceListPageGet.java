/*
 * Fetches one page of a group's devices. build() serializes data with Gson and passes it to
 * buildSaasApi under its method name. The Response from createResponse() decodes the reply into a
 * list of ItemElement. Each item carries its own pageId, given as the next page index, which a
 * caller can copy into data.pageId to ask for the following page.
 */
package com.telberen.client.api.things.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取群组设备列表分页
 */
public class GroupDeviceListPageGet extends SaasApiRequest {

    public GroupDeviceListPageGet() {
    }

    public static class RequestData {
        public long pageId;// "分页的页索引",
        public int limit;// "每页显示的条数"
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String dataJSON = new Gson().toJson(data);
        return buildSaasApi("things.model.GroupDeviceListPageGet",
                dataJSON, "1740382");
    }

    public static class ResponseData {
        public static class ItemElement {

            public String deviceId;// "设备编码",
            public String deviceName;// "名称",
            public String productId;// "产品id",
            public long pageId;// "下一页索引值"
            public String productImage;// "设备封面图"
        }
        /**
         * A reply without an item key leaves this empty list, so looping over it is safe without a
         * null check on that path.
         */
        public List<ItemElement> item = new ArrayList<>();
    }

    public static class Response extends SaasApiResponse {

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is only printed, so data stays null and the caller sees no
                // exception.
                data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
