/*
 * Requests the chargeable goods for one goods type and maps the reply into typed objects.
 * data.goodsType must be set before build(), because build() turns data into a JSON string with
 * Gson right then. The Response from createResponse() converts the JSON it is given into
 * ResponseData, with one GoodItemsElement per entry in goodItems.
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

public class GetChargeGoods extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("goods.info.GetChargeGoods", new Gson().toJson(data), "1930056");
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
                // The org.json object is turned back into text so Gson can bind keys to fields by
                // their exact names. On a JsonParseException the trace is printed and data stays
                // null, so readers must check it before use.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int limNum;
        /**
         * Gson builds ResponseData through its default constructor, so a reply without a goodItems
         * key leaves this as an empty list rather than null.
         */
        public List<GoodItemsElement> goodItems = new ArrayList<GoodItemsElement>();

        public static class GoodItemsElement {
            // 商品id
            public int goodId;
            // 商品类型
            public int goodsTypeId;
            // 是否续费商品
            public int isRenew;
            // 商品名称
            public String goodName;
            // 原价
            public String mktPrice;
            // 售价
            public String salePrice;
            // 主图
            public String mainImg;
            public String mainImg2;
            // 角标
            public String labelImg;
            // 优惠期数
            public int preferentialPeriod;
            // 优惠期商品价格
            public String preferentialPrice;
            // 优惠期内角标
            public String preferentialIcon;
            public String serviceCount;
            // 服务时长
            public String serviceTime;
            // 已购天数
            public String purchasedDays;
        }
    }

    public static class RequestData {
        // 商品类型
        public int goodsType;
    }
}
