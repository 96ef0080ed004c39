/*
 * Requests tab entries for a list of default tab names and returns each tab's icons and names.
 * build() serializes the request, including the nested tabNameList, to JSON and passes it to
 * buildSaasApi with the service name and API id. The Response from createResponse() binds the
 * reply into a list of TabListElement.
 */
package com.telberen.client.api.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取TabList信息列表
 *
 * Request API: api.host/1753734
 * Service Name: TabListGet
 *
 */
public class TabListGet extends SaasApiRequest {


    /**
     * Data object for api service request
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("client.config.TabListGet", new Gson().toJson(data), "1753734");
    }

    /**
     * tabNameList starts empty, so an unfilled request is sent as tabNameList:[]. Callers must add
     * TabNameListElement objects before calling build(), since serialization happens there.
     */
    public static class RequestData {
        // TabName列表数据
        public List<TabNameListElement> tabNameList = new ArrayList<TabNameListElement>();

        public static class TabNameListElement {
            // 默认名称
            public String iconNameDefault;


        }

    }


    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        /**
         * Returned data object
         */
        public ResponseData data;


        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        // Tab列表
        public List<TabListElement> tabList = new ArrayList<TabListElement>();

        /**
         * Fields bind by JSON key, and any key the reply omits stays null; a failed parse leaves
         * the enclosing data null instead.
         */
        public static class TabListElement {
            // 默认图标
            public String iconPic;
            // 选中时的图标
            public String iconPicSelected;
            // 默认名称
            public String iconNameDefault;
            // 名称键值
            public String iconName;


        }

    }

}
