/*
 * Builds a request for the strategy.window.WindowPayStrategyList API and parses the reply into
 * lists of goods and accounts. The constructor creates an empty RequestData. build serializes it
 * with Gson and hands the JSON to buildSaasApi. createResponse gives the inherited request code a
 * Response, whose parseData fills ResponseData from the returned JSON object.
 */
package com.telberen.client.api.strategy.window;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WindowPayStrategyList extends SaasApiRequest {
    public WindowPayStrategyList.RequestData data;
    public WindowPayStrategyList() {
        data = new WindowPayStrategyList.RequestData();
    }
    public boolean build() {
        // Gson writes primitive fields even at their default value, so the body is {"_nouse":0}
        // unless that field is changed. The boolean result is whatever buildSaasApi returns.
        return buildSaasApi("strategy.window.WindowPayStrategyList", new Gson().toJson(data), "1881153");
    }
    @Override
    public TelberenResponse createResponse() {
        return new WindowPayStrategyList.Response();
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // If the JSON cannot be mapped, the exception is only printed and data keeps its
                // prior value, which is null on a fresh Response.
                this.data = gson.fromJson(json.toString(), WindowPayStrategyList.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    public static class ResponseData {
        /**
         * These lists are initialized, and Gson builds the class through its no-arg constructor,
         * so a reply with no goodItems or accounts key leaves an empty list rather than null.
         */
        public List<GoodItemsElement> goodItems = new ArrayList<>();
        public List<AccountsElement> accounts = new ArrayList<>();
        public static class GoodItemsElement {
            public int goodId;
            public String goodName;
            public String mainImg;
            public String labelImg;
            public int goodTypeId;
            public double mktPrice;
            public double salePrice;
            public String currency;
            public String currencySymbol;
            public int serviceTime;
        }
        public static class AccountsElement {
            public String accountType;
            public String accountNumber;
            public String apiKey;
        }
    }
    public static class RequestData {
        public int _nouse;
    }
}
