/*
 * Looks up goods details for a list of ids through "sight.goods.GoodsList". build serializes the
 * id list as a JSON array. parseData maps the reply's list onto ListElement records, which keep
 * every price as the string received.
 */
package com.telberen.client.api.sight.goods;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品信息查询
 */
public class GoodsList extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        /**
         * build reads this list once, so ids added afterwards are not sent. An empty list still
         * goes out, as "goodsIdList":[].
         */
        public List<Long> goodsIdList = new ArrayList<>(); //商品ID列表
    }

    @Override
    public boolean build() {
        return buildSaasApi("sight.goods.GoodsList", new Gson().toJson(data), "1802715");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // Gson ignores reply keys that have no matching field. A malformed body is caught
                // here, its trace is printed, and data is left null.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public List<ListElement> list = new ArrayList<>();

        public static class ListElement {
            public long goodsId; //商品ID
            public String goodsDesc; //商品描述
            public String name; //商品名称
            public String url; //资源图片
            public String lastDisplayPrice; //划线价格
            /**
             * Prices are held as strings, so a value such as "12.50" keeps its formatting; any
             * arithmetic on it needs explicit parsing first.
             */
            public String displayPrice; //销售价格
            public String displayMarketPrice; //市场价格
            public String minPrice; //商品套餐售价最小值
            public String maxPrice; //商品套餐售价最大值
            public String minMarketPrice; //商品套餐市场价最小值
            public String maxMarketPrice; //商品套餐市场价最大值
            public String productMinPrice; //商品属性售价最小值
            public String productMaxPrice; //商品属性售价最大值
            public String cornerName; //套餐标识（特价，预售等），优先特价、预售、全款，拼团在全款中值为true那么为拼团
            public List<String> tagList = new ArrayList<>(); //商品属性标签列表
        }
    }
}
