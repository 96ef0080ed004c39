/*
 * Requests one page of the device list. The caller fills data and then calls build(), which
 * snapshots data to JSON with Gson and passes it to buildSaasApi with the method name and a fixed
 * id string. createResponse() supplies the Response, whose parseData maps the reply onto
 * ResponseData. Changes made to data after build() are not in the request.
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
 * 设备列表分页获取
 */
public class DeviceListPageGet extends SaasApiRequest {

    public DeviceListPageGet() {
    }

    public static class RequestData {
        public String type;//"none",
                //查询类型：none，未绑定用户设备，byuser，已绑定用户
        public long pageId;// "分页的页索引",
        public int limit;// "每页显示的条数"
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Gson writes each public field under its own name. A null type is left out by default,
        // while unset pageId and limit go out as 0, for example {"pageId":0,"limit":0}.
        String dataJSON = new Gson().toJson(data);
        return buildSaasApi("things.model.DeviceListPageGet",
                dataJSON, "1772922");
    }

    public static class ResponseData {

        public static class ItemElement {

            public String deviceId;// "设备编码",
            public String deviceName;// "名称",
            public String productId;// "产品id",
            public long groupId;// "用户群组id",
            public String groupName;// "用户群组名称"
            public String status;//"none"用户未分配设备，"byuser"，已经分配设备
            public long pageId;//"下一页索引值"
        }
        /**
         * Gson fills this list from the reply key item. When the key is absent, the empty list set
         * here stays.
         */
        public List<ItemElement> item = new ArrayList<>();
    }

    public static class Response extends SaasApiResponse {

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException the trace is printed and data keeps its earlier value,
                // which is null on a new Response, so callers must check it.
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
