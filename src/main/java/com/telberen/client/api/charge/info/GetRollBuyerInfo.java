/*
 * Retrieves purchase records for a goods type, each with a masked contact string, a goods name and
 * a contact type. build() serializes RequestData with Gson and hands the JSON to buildSaasApi
 * along with the service name and API id. parseData on the Response from createResponse() binds
 * the reply to ResponseData.
 */
package com.telberen.client.api.charge.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取购买信息
 *
 * Request API: api.host/1928571
 * Service Name: GetRollBuyerInfo
 *
 */
public class GetRollBuyerInfo extends SaasApiRequest {


    /**
     * Data object for api service request
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("charge.info.GetRollBuyerInfo", new Gson().toJson(data), "1928571");
    }

    /**
     * goodsType is an int, so Gson always writes it; leaving it unset sends goodsType:0.
     */
    public static class RequestData {
        // 要查询的商品类型。(默认为0，代表云存储)
        public int goodsType;


    }


    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        /**
         * Returned data object
         */
        public ResponseData data;


        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An absent rollInfo key leaves the empty list in place, while a failed parse leaves the whole
     * data null instead.
     */
    public static class ResponseData {
        // 购买信息集合
        public List<RollInfoElement> rollInfo = new ArrayList<RollInfoElement>();

        public static class RollInfoElement {
            // 购买者绑定的手机号或邮箱的掩饰字符串
            public String numberEnding;
            // 购买的商品名称
            public String goodName;
            // 购买的商品类型。取值为以下值：bindPhone，已绑定的手机号；bindEmail，已绑定的邮箱
            public String type;


        }

    }

}
