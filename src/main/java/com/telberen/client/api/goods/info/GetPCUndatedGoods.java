/*
 * Looks up goods by name and returns one product record: its name, id and brief, its specification
 * values and the goods listed in goodList. The caller fills data.goodName before build(), which
 * serializes data with Gson immediately. The Response created by createResponse() binds the
 * returned JSON onto ResponseData and leaves data null if parsing fails.
 */
package com.telberen.client.api.goods.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetPCUndatedGoods extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("goods.info.GetPCUndatedGoods", new Gson().toJson(data), "1958600");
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
                // Gson matches JSON keys to field names exactly, so the reply must use the key _1
                // to fill specificationList._1. A JsonParseException is only printed, and data is
                // left null.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        // 名称
        public String name;
        /**
         * Initialized here so that a reply without this object still yields a non-null
         * SpecificationList with an empty _1 list.
         */
        public SpecificationList specificationList = new SpecificationList();
        public List<GoodListElement> goodList = new ArrayList<GoodListElement>();
        // ID
        public int id;
        public int nostoreSell;
        // 简介
        public String brief;

        public static class SpecificationList {
            public List<_1StructElement> _1 = new ArrayList<_1StructElement>();

            public static class _1StructElement {
                // 规格值
                public String specValue;
                // 规格名
                public String specName;
                // 规格值ID
                public int specValueId;
                // 排序值
                public int sortVal;
                // 规格ID
                public int specId;
            }
        }

        /**
         * One entry per goodId. Prices arrive as strings and must be parsed before any arithmetic,
         * while store is already an int and can be compared directly.
         */
        public static class GoodListElement {
            // 商品ID
            public int goodId;
            // 商品原价
            public String mktPrice;
            // 商品售价
            public String salePrice;
            // 冻结标识
            public int freez;
            // 库存
            public int store;
            // 搜索条件
            public List<String> searchConditon = new ArrayList<String>();
            // 是否上架
            public String isMarket;
            public String windowLocation;
        }
    }

    public static class RequestData {
        // 商品名称
        public String goodName;
    }
}
