/*
 * Fetches goods arranged in groups for a channel and a device. The reply holds groupItems, and
 * each group has its own goodItems list. data.channelId and data.deviceId must be set before
 * build(), which serializes data with Gson at call time; by default Gson leaves fields that are
 * still null out of the JSON. The Response from createResponse() binds the returned JSON into this
 * two-level structure and leaves data null when Gson throws a JsonParseException.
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

public class GetStorageStrategyGoods extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("goods.info.GetStorageStrategyGoods", new Gson().toJson(data), "1975699");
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
                // Gson creates each nested class through its default constructor, so groupItems or
                // goodItems keys missing from the reply leave empty lists, not null.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public List<GroupItemsElement> groupItems = new ArrayList<GroupItemsElement>();

        public static class GroupItemsElement {
            // 商品分组名称
            public String groupName;
            // 显示类型
            public String displayType;
            // 是否活动分组
            public String isActivity;
            // 分组ID
            public int groupId;
            // 组类别
            public String groupType;
            /**
             * Nothing in this structure prevents the same goodId from appearing in more than one
             * group, so a flat list built by merging groups may hold duplicates.
             */
            public List<GoodItemsElement> goodItems = new ArrayList<GoodItemsElement>();

            /**
             * The money fields couponDisMoney, mktPrice, salePrice and preferentialPrice are
             * strings, so they must be parsed before any price arithmetic.
             */
            public static class GoodItemsElement {
                // 优惠券抵用金额
                public String couponDisMoney;
                // 商品组合ID
                public String combineGroupId;
                // 商品类型
                public int goodsTypeId;
                // 商品ID
                public int goodId;
                // 商品名称
                public String goodName;
                // 原价
                public String mktPrice;
                // 售价
                public String salePrice;
                // 主图
                public String mainImg;
                // 商品组合类型
                public String combineType;
                public String mainImg2;
                // 角标
                public String labelImg;
                // 服务时长
                public String serviceTime;
                // 优惠期数
                public int preferentialPeriod;
                // 优惠期商品价格
                public String preferentialPrice;
                // 优惠期内角标
                public String preferentialIcon;
                // 是否续费商品
                public int isRenew;
                // 剩余天数
                public String remainDay;
            }
        }
    }

    public static class RequestData {
        // 频道ID
        public String channelId;
        // 设备ID
        public String deviceId;
    }
}
