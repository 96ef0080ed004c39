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
 * 拉取人形告警付费列表
 * _nouse	int	填写0就可以了
 *
 * goodItems	array	商品列表	数组
 * >goodId	int	商品id
 * >labelImg	string	商品角标图字段
 * >mktPrice	double	市场价格，原价
 * >salePrice	double	销售价格
 * >goodName	string	产品名称
 * >goodTypeId	int	商品类别id
 * >currency	string	货币
 * >currencySymbol	string	货币符号
 * >mainImg	string	商品主图片
 * >serviceTime	int	服务时长。单位：天
 * accounts	array	交易账号信息	数组
 * >accountType	string	账户类型
 * >accountNumber	string	账户标识
 * >apiKey	string	账户
 */
public class HumanAlarmPayStrategyList extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String content = new Gson().toJson(data);
        return buildSaasApi("strategy.humanAlarm.HumanAlarmPayStrategyList", content, "1603757");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * Gson always writes this int, so the default already produces {"_nouse":0}, as the class
         * doc asks.
         */
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        /**
         * A parse failure is only printed. data stays null on a fresh Response.
         */
        @Override
        public void parseData(JSONObject obj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(obj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public List<GoodItemsElement> goodItems = new ArrayList<GoodItemsElement>();
        /**
         * This is empty when the key is absent. Gson matches keys by name, so field order does not
         * matter.
         */
        public List<AccountsElement> accounts = new ArrayList<AccountsElement>();

        public static class GoodItemsElement {
            public int goodId;
            public String labelImg;
            /**
             * Prices are doubles, so arithmetic on them carries binary rounding; for example 0.1 +
             * 0.2 does not equal 0.3 exactly.
             */
            public double mktPrice;
            public String goodName;
            public int goodTypeId;
            public String currency;
            public String currencySymbol;
            public String mainImg;
            /**
             * This is in days per the class doc, and 0 when the key is absent.
             */
            public int serviceTime;
            public double salePrice;
        }

        public static class AccountsElement {
            public String accountType;
            public String accountNumber;
            public String apiKey;
        }
    }
}
