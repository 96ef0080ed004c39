/*
 * Lists the rings a doorbell offers and reports which one is active. build sends data under
 * doorbellMusicList, and Response.parseData maps the reply into the current ring index plus a list
 * of index and name pairs. An index from this list is what DoorbellMusicSet takes.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取门铃铃声列表
 */
public class DoorbellMusicList extends BaseRequest {
    /**
     * Set token and deviceId before build.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("doorbellMusicList", Utils.toJSONByBean(data), version, "T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        @Override
        public void parseData(JSONObject root) {
            data = Utils.toBeanByJSON(root, ResponseData.class);
        }

        public ResponseData data;
    }

    public static class RequestData {
        /**
         * token
         */
        public String token = "";
        /**
         * 门铃编号
         */
        public String deviceId = "";
    }

    /**
     * Find the active ring by matching ringIndex against ListElement.index, not by list position.
     * For example, ringIndex 2 selects the element whose index is 2, which need not be
     * list.get(2). list starts empty when the object is built directly.
     */
    public static class ResponseData {
        /**
         * 当前门铃铃声索引
         */
        public int ringIndex;
        /**
         * 铃声列表
         */
        public List<ListElement> list = new ArrayList<ListElement>();

        /**
         * index is an int, the same type as DoorbellMusicSet's index, so it can be passed back
         * directly to choose a ring.
         */
        public static class ListElement {
            /**
             * 铃声索引
             */
            public int index;
            /**
             * 铃声名称
             */
            public String name = "";
        }
    }
}
