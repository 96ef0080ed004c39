/*
 * Fetches the encryption strategy detail for one device channel: the caller sets deviceId and
 * channelId, build serializes them with Gson into the buildSaasApi call, and the Response from
 * createResponse fills ResponseData in parseData.
 */
package com.telberen.client.api.strategy.encrypt;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 获取策略详情
 * deviceId	string	-
 * channelId	string	-
 *
 * freeCount	int	免费次数
 * limitCount	int	可叠加次数上限
 * currentStrategyStatus	string	当前策略状态。0：未开通；1：已开通；2：已过期
 * endTime	string	结束时间。到期时间，时间格式：yyyy-MM-dd HH:mm:ss
 * switchStatus	string	开关状态。0：未启动；1：启动
 */
public class StrategyDetailGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String content = new Gson().toJson(data);
        return buildSaasApi("strategy.encrypt.StrategyDetailGet", content, "1865750");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String deviceId;
        /**
         * Null ids are left out by Gson's default serialization, so the request then simply lacks
         * those keys.
         */
        public String channelId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject obj) {
            Gson gson = new Gson();
            try {
                // The JSONObject is turned back into text so Gson can bind it by field name; an
                // absent freeCount or limitCount reads as 0, indistinguishable from a real zero.
                data = gson.fromJson(obj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int freeCount;
        public String currentStrategyStatus;
        public String endTime;
        public String switchStatus;
        public int limitCount;
    }
}
