/*
 * Reads the human-alarm strategy of one device channel: the caller sets deviceId and channelId on
 * data, build serializes them with Gson for buildSaasApi, and the Response from createResponse
 * binds the reply, including the nested switchs array, onto ResponseData. data is read only when
 * build runs, so changes made to it afterwards are not in the content already built.
 */
package com.telberen.client.api.strategy.humanAlarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 拉取人形告警策略
 * deviceId	string	-
 * channelId	string	-
 *
 * currentStrategyStatus	string	策略发送状态。0：未发送；1：已发送。PS：选择模板或设计模板改变状态
 * endTime	string	结束时间。时间格式：yyyy-MM-dd HH:mm:ss
 * remainDays	int	剩余天数
 * switchStatus	string	开关状态。0：开启；1：关闭
 * isAutoRenew	string	是否自动续费。0：不自动续费；1：自动续费
 * switchs	array	开关列表	数组
 * >status	string	状态。0：关闭；1：开启
 * >type	string	类型。1：云存储；2：消息；3：视频裁剪。
 * <p>
 * PS:选了模板和修改了模板，状态就变成待发送，次日12点才生效
 */
public class HumanAlarmStrategyDetailGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String content = new Gson().toJson(data);
        return buildSaasApi("strategy.humanAlarm.HumanAlarmStrategyDetailGet", content, "1924172");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String deviceId;
        public String channelId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject obj) {
            Gson gson = new Gson();
            try {
                // Gson maps each switchs entry to a SwitchsElement by field name; if the reply has
                // no switchs key the list keeps its empty initial value, and a missing remainDays
                // reads as 0.
                data = gson.fromJson(obj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String currentStrategyStatus;
        public String endTime;
        public int remainDays;
        public String switchStatus;
        public String isAutoRenew;
        public List<SwitchsElement> switchs = new ArrayList<SwitchsElement>();

        public static class SwitchsElement {
            /**
             * Both codes stay strings, so compare with "1", not 1.
             */
            public String status;
            public String type;
        }
    }
}
