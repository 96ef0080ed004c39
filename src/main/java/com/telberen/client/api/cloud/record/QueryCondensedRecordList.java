/*
 * Pages through a device channel's records over a time range. Each call serializes data in
 * build(). The first call uses recordId 0, and later calls pass a recordId taken from an earlier
 * page to continue after that record. The reply's records list is parsed into RecordsElement
 * objects by the Response from createResponse().
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 根据设备、通道方式获取录像信息
 */
public class QueryCondensedRecordList extends SaasApiRequest {

	public RequestData data = new RequestData();
	@Override
    public boolean build() {

        return buildSaasApi("cloud.record.QueryCondensedRecordList",
                new Gson().toJson(data),
                "1881153");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }


    public static class RequestData {

        /**
         * count defaults to 0, which is below the stated minimum of 1, so it must be set before
         * build(). Gson sends primitives even when they are left unset.
         */
        public int count; //一次分页请求，录像列表中的最大数量，最小值为1

        public String deviceId; //设备ID

        public String beginTime; //开始时间

        /**
         * Left unset, this long serializes as 0, so a fresh request queries from the beginning.
         */
        public long recordId; //recordId表示上一次查询的条件，如果recordId=0，则表示本次查询全部，否则表示自第二次查询开始，传一个有效的录像ID，则表示在该录像之后的录像。

        public String channelId; //通道ID

        public String type; //录像类型：alarm表示查询报警录像，即通知录像；auto表示查询自动录像，即定时录像

        public String endTime; //结束时间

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
         * Gson builds ResponseData through its no-argument constructor. A reply without records
         * therefore leaves an empty list rather than null.
         */
        public List<RecordsElement> records = new ArrayList<RecordsElement>(); //records

        public static class RecordsElement {

            public String channelId; //通道ID

            public String recordPath; //录像保存路径

            /**
             * These are int fields. A size or length above 2147483647 makes the whole parse fail,
             * leaving data null.
             */
            public int size; //文件大小

            public String deviceId; //设备ID

            public String region; //录像文件所在集群

            public String type; //录像类型：alarm：表示通知录像，auto：表示定时录像

            public long recordId; //录像ID

            public String thumbUrl; //缩略图地址

            public String channelName; //通道名称

            public String createTime; //录像时报警时间

            public int length; //录像时长
        }
    }
}
