/*
 * Fetches tab options by name. The request carries a list of objects, each naming one tab, and is
 * serialized with Gson in build(). The Response from createResponse() parses tabList into
 * TabListElement entries with names and icons.
 */
package com.telberen.client.api.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取Tab选项
 */
public class TabListGet extends SaasApiRequest {

	public RequestData data = new RequestData();
	@Override
    public boolean build() {

        return buildSaasApi("common.service.TabListGet",
                new Gson().toJson(data),
                "1699655");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }


    public static class RequestData {

        /**
         * Starts empty. Each element becomes an object in the JSON, for example
         * [{"iconNameDefault":"capture_tab_AAA"}].
         */
        public List<TabNameListElement> tabNameList = new ArrayList<TabNameListElement>(); //Tab名称列表, 目前需要获取的数据规则是以 capture_tab_开头，eg. capture_tab_AAA

        /**
         * Each element has a single field. An element whose name is null serializes as {}.
         */
        public static class TabNameListElement {

            public String iconNameDefault; //默认的名称
        }
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject){
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        /**
         * This list is empty, not null, when the reply lacks tabList. It is null only when the
         * parse fails and data itself is null.
         */
        public List<TabListElement> tabList = new ArrayList<TabListElement>(); //Tab选项列表

        public static class TabListElement {

            public String iconNameDefault; //默认名称

            public String iconName; //当前名称

            public String iconPic; //默认的Icon信息

            public String iconPicSelected; //选择状态下的Icon
        }
    }
}
