/*
 * Queries alarm messages: the caller fills RequestData, build serializes it through
 * Utils.toJSONByBean and passes it to buildApi under the name alarmMessageList with flag "T", and
 * the Response created by createResponse maps the returned data object into ResponseData with its
 * list of AlarmsElement entries.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询报警信息列表
 */
public class AlarmMessageList extends BaseRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        return (buildApi("alarmMessageList", Utils.toJSONByBean(data), id, "T"));
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        /**
         * Null until parseData runs, so read it only after the reply has been parsed.
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            data = Utils.toBeanByJSON(dataJson, ResponseData.class);
        }
    }

    /**
     * response data body
     */
    public static class ResponseData {
        public String name = "";
        public List<AlarmsElement> alarms = new ArrayList<>();

        public static class AlarmsElement {
            public String type = "";
            public List<String> picUrl = new ArrayList<>();
            public String thumbUrl = "";
            public String lrecordStopTime = "";
            public String remark = "";
            public String token = "";
            public String time = "";
            public long alarmId;
            public boolean hasLinkage;
        }
    }

    /**
     * request query data body
     */
    public static class RequestData {
        /**
         * beginAlarmId, count and endAlarmId hold 0 until set, and the string fields hold empty
         * strings, so every field has a non-null value when build serializes data.
         */
        public long beginAlarmId;
        public int count;
        public String endTime = "";
        public String deviceId = "";
        public String alarmType = "";
        public String beginTime = "";
        public long endAlarmId;
        public String token = "";
        public String channelId = "";
    }
}
