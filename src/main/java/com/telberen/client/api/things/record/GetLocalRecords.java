/*
 * Searches recordings on a device's card. The caller sets channel, search type, paging window and
 * time range in data, and build() serializes all of them with Gson for buildSaasApi. The Response
 * decodes a records list, where each entry gives a file path, its times, its size and lists of
 * events and object types.
 */
package com.telberen.client.api.things.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * TF卡录像搜索
 */
public class GetLocalRecords extends SaasApiRequest {

    public GetLocalRecords() {
    }

    public static class RequestData {

        public static class Desc {
            public List<String> ObjectType = new ArrayList<>();
        }

        public String deviceId;// 设备id
        public String channelId;// 摄像头通道
        public String type;//"desc",搜索类型：desc，指定检索条件检索，all，完全检索
        public int start;// 起始序号
        public int limit;// 最大条目
        /**
         * The time strings are sent exactly as set, and their format is not checked here.
         */
        public String beginTime;// 开始时间
        public String endTime;// 结束时间
        /**
         * desc becomes a nested object whose list key is ObjectType with a capital O, while
         * objectType below is a separate top-level key. With nothing added, both go out as empty
         * arrays, for example "desc":{"ObjectType":[]},"objectType":[].
         */
        public Desc desc = new Desc();
        public List<String> objectType = new ArrayList<>();
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String dataJSON = new Gson().toJson(data);
        return buildSaasApi("things.record.GetLocalRecords",
                dataJSON, "1798980");
    }

    public static class ResponseData {

        public static class RecordsElement {
            public String fileName;// 录像文件完整路径
            public String type;// 录像类型
            public String beginTime;// 录像文件开始时间，YYYY-MM-DDTHH:MM:SSZ,为UTC格式
            public String endTime;// 结束时间,YYYY-MM-DDTHH:MM:SSZ,为UTC格式
            public long fileLength;// 数据流大小
            public String streamType;// 数据流类型
            public List<String> events = new ArrayList<>();
            public List<String> objectType = new ArrayList<>();
        }
        /**
         * The records list and each entry's events and objectType lists start empty. Keys missing
         * from the reply leave them empty rather than null.
         */
        public List<RecordsElement> records = new ArrayList<>();
    }

    public static class Response extends SaasApiResponse {

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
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
