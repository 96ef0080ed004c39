/*
 * Fetches one page of a doorbell's call history. build sends the fields of data under
 * doorbellCallRecordList, and the Response made by createResponse maps the reply into a list of
 * call records. The request sets the starting record, how many records to return and the
 * doorbell's time zone offset.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 门铃通话查询
 */
public class DoorbellCallRecordList extends BaseRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        // The version and the "T" flag go to buildApi unchanged, and its boolean result is
        // returned as is.
        return buildApi("doorbellCallRecordList", Utils.toJSONByBean(data), version, "T");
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

        /**
         * Null until parseData runs; read it only after the reply has been parsed.
         */
        public ResponseData data;
    }

    /**
     * count and timezoneOffset are ints and callRecordId is a long, all 0 unless set. callRecordId
     * has the same long type as CallRecordsElement.callRecordId, so an id taken from one reply can
     * be put straight into the next request.
     */
    public static class RequestData {
        /**
         * token
         */
        public String token = "";
        /**
         * 门铃编号
         */
        public String deviceId = "";
        /**
         * 要查的门铃的时区偏移
         */
        public int timezoneOffset;
        /**
         * 要查的数量
         */
        public int count;
        /**
         * 从这条记录向前查
         */
        public long callRecordId;
    }

    /**
     * callRecords starts as an empty list rather than null when the object is built directly.
     */
    public static class ResponseData {
        /**
         * 通话记录集合
         */
        public List<CallRecordsElement> callRecords = new ArrayList<CallRecordsElement>();

        /**
         * localTime is text, not a date, so parse it with the stated pattern, e.g. "yyyy-MM-dd
         * HH:mm:ss" with SimpleDateFormat. Compare status to the listed codes exactly as they are
         * spelled.
         */
        public static class CallRecordsElement {
            /**
             * 通话状态,CALLING-呼叫中,ANSWERED-已接听,HANUP-已挂断
             */
            public String status = "";
            /**
             * 通话记录编号
             */
            public long callRecordId;
            /**
             * 标题
             */
            public String title = "";
            /**
             * 本地时间,格式yyyy-MM-dd HH:mm:ss
             */
            public String localTime = "";
        }
    }
}
