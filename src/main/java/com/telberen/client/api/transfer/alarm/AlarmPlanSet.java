/*
 * Sends alarm schedule settings. data holds deviceId, a fixed service url and content, where
 * content holds one ChannelsElement per channel and each channel holds a list of time rules.
 * build() serializes the whole tree with Gson and passes it to buildSaasApi. The reply is decoded
 * into ResponseData with a single _nouse field.
 */
package com.telberen.client.api.transfer.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 设置报警配置信息
 */
public class AlarmPlanSet extends SaasApiRequest {

    public AlarmPlanSet() {
    }

    public static class RequestData {

        public static class Content {

            public static class ChannelsElement {

                public static class RulesElement {
                    public String period;// 报警类型时间,0-moving，1-loss，2-cover，3-harddisk，4-input，5-align，6-track，7-unknow
                    public String beginTime;// 开始时间
                    public String endTime;// 结束时间
                }

                public int channelId;// 通道号
                public List<RulesElement> rules = new ArrayList<>();
            }
            /**
             * Nesting example: one channel with one rule serializes as
             * "content":{"channels":[{"channelId":1,"rules":[{"period":"0","beginTime":...,"endTime":...}]}]}.
             * Empty lists go out as [].
             */
            public List<ChannelsElement> channels = new ArrayList<>();
        }

        public String deviceId;// 设备id
        /**
         * This field is final but not static or transient, so Gson still writes it. Every request
         * carries this url next to deviceId.
         */
        public final String url = "/device/alarm/plan/config";// 服务地址
        public Content content = new Content();
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String dataJSON = new Gson().toJson(data);
        return buildSaasApi("transfer.alarm.AlarmPlanSet",
                dataJSON, "1747233");
    }

    public static class ResponseData {
        /**
         * This field is read from _nouse and defaults to 0 when the key is absent.
         */
        public int _nouse;//: "用于服务同步确认",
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
