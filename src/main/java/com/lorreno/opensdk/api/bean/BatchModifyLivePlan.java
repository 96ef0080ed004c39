/*
 * Sends batchModifyLivePlan with flag "F", serializing liveToken, token and the rules list from
 * data; the Response maps the reply's data into ResponseData, which carries only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BatchModifyLivePlan extends BaseRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        return (buildApi("batchModifyLivePlan", Utils.toJSONByBean(data), id, "F"));
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            data = Utils.toBeanByJSON(dataJson, ResponseData.class);
        }
    }


    /**
     * rules starts as an empty list, so data holds no rules unless the caller adds RulesElement
     * entries before build; each entry's times and period are plain strings with no format check
     * here.
     */
    public static class RequestData {
        //令牌信息，视频直播任务开始时需要
        public String liveToken = "";
        //凭证。可通过accessToken接口获取，在返回结果中获取token字段
        public String token = "";
        //改动生命周期内每条rule应包含的详细信息
        public List<RulesElement> rules = new ArrayList<>();

        /**
         * period is a String even though it holds a count of seconds, so a value of ten seconds is
         * set as "10".
         */
        public static class RulesElement {
            public String endTime = "";
            //rule开始时间，24 小时制，格式为 HH:MM:SS
            public String beginTime = "";
            //每流时间区间长度，单位为秒，表示单条记录按照该时间进行切片，直播平台获取到时间区间的视频流后，
            //将按照此时间重新切片生成 HLS 视频流，接口默认值为 10
            public String period = "";
        }
    }

    public static class ResponseData {
        public int _nouse;
    }
}
